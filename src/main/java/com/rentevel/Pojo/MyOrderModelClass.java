/*
 * Plain holder for one order of the user. A caller reads the my-orders response, calls one setter
 * per key, then attaches the pickup store object and the list of product lines. Screens then read
 * it through the getters. Every field is a String except the store and the line list, and nothing
 * is parsed or checked here, so amounts and dates keep the exact text they arrived with.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * One order of the user, filled by hand from the my-orders response, with its pickup store and
 * its product lines.
 */
public class MyOrderModelClass {

    private String id;
    private String name;
    private String lname;
    private String email;
    private String mobile;
    private String add;
    private String city;
    private String state;
    private String pincode;
    private String gst;
    private String note;
    /**
     * date, delivery_date and delivery_time are raw text. No date parsing happens here, so their
     * format is whatever the response used.
     */
    private String date;
    /**
     * total_price and cod_charge are amounts held as text. A caller parses them before doing
     * arithmetic, so a null or non-numeric value fails there, not here.
     */
    private String total_price;
    /**
     * status_id and status_name have separate setters, and nothing here keeps the pair in step.
     */
    private String status_id;
    private String status_name;
    /**
     * store_pickup and store_location_id are kept as text beside the storeLocation object. That
     * object is set separately and is not derived from the id.
     */
    private String store_pickup;
    private String store_location_id;
    private String pay_method;
    private String delivery_date;
    private String delivery_time;
    private String cod_charge;
    private String wallet_price;
    private String delivery_id;
    private String delivery_status_id;
    private String delivery_paid;
    private String delivery_status_date_time;
    private String del_name;
    private String del_mobile;
    /**
     * Stays null until setStoreLocation runs, so readers of getStoreLocation must handle null.
     */
    private StoreLocationModelClass storeLocation;
    /**
     * Stored by reference: setmOrderProductlist keeps the caller's ArrayList itself, so lines
     * added to it later show up here. getmOrderProductlist hands out that same list, so a change
     * made by a reader also changes this order.
     */
    private ArrayList<ProductOrderModelClass> mOrderProductlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStore_pickup(String store_pickup) {
        this.store_pickup = store_pickup;
    }

    public void setStore_location_id(String store_location_id) {
        this.store_location_id = store_location_id;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getCod_charge() {
        return cod_charge;
    }

    public void setCod_charge(String cod_charge) {
        this.cod_charge = cod_charge;
    }

    public void setWallet_price(String wallet_price) {
        this.wallet_price = wallet_price;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getDelivery_status_id() {
        return delivery_status_id;
    }

    public void setDelivery_status_id(String delivery_status_id) {
        this.delivery_status_id = delivery_status_id;
    }

    public void setDelivery_paid(String delivery_paid) {
        this.delivery_paid = delivery_paid;
    }

    public void setDelivery_status_date_time(String delivery_status_date_time) {
        this.delivery_status_date_time = delivery_status_date_time;
    }

    public String getDel_name() {
        return del_name;
    }

    public void setDel_name(String del_name) {
        this.del_name = del_name;
    }

    public String getDel_mobile() {
        return del_mobile;
    }

    public void setDel_mobile(String del_mobile) {
        this.del_mobile = del_mobile;
    }

    public StoreLocationModelClass getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(StoreLocationModelClass storeLocation) {
        this.storeLocation = storeLocation;
    }

    public ArrayList<ProductOrderModelClass> getmOrderProductlist() {
        return mOrderProductlist;
    }

    public void setmOrderProductlist(ArrayList<ProductOrderModelClass> mOrderProductlist) {
        this.mOrderProductlist = mOrderProductlist;
    }
}
