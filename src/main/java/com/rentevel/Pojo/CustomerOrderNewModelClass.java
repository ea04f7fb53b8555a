/*
 * Carries one order of the vendor's customer-order list as Gson reads it. Each snake_case JSON key
 * maps to a camelCase field through @SerializedName. Most fields have only getters. The two status
 * fields and the multi-vendor flag also have setters, so a screen can overwrite them in place
 * after a status change without reloading the list.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order in the vendor's customer-order list. The vendor status fields and the multi-vendor
 * flag are changed on the device after a status update.
 */
public class CustomerOrderNewModelClass {

    /**
     * orderId and orderTotal stay strings as sent, so a caller that needs arithmetic on the total
     * parses it itself.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("order_total")
    @Expose
    private String orderTotal;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("add")
    @Expose
    private String add;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("pay_method")
    @Expose
    private String payMethod;
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    /**
     * The status id and name are separate strings with separate setters, and nothing here keeps
     * them consistent. A caller changing the status sets both.
     */
    @SerializedName("vem_order_status_id")
    @Expose
    private String vemOrderStatusId;
    @SerializedName("vem_order_status_name")
    @Expose
    private String vemOrderStatusName;
    /**
     * Read as an int, so a missing key leaves it at 0.
     */
    @SerializedName("is_multi_vendor")
    @Expose
    private int isMultiVendor;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getDate() {
        return date;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getAdd() {
        return add;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getVemOrderStatusId() {
        return vemOrderStatusId;
    }

    public void setVemOrderStatusId(String vemOrderStatusId) {
        this.vemOrderStatusId = vemOrderStatusId;
    }

    public String getVemOrderStatusName() {
        return vemOrderStatusName;
    }

    public void setVemOrderStatusName(String vemOrderStatusName) {
        this.vemOrderStatusName = vemOrderStatusName;
    }

    public int getIsMultiVendor() {
        return isMultiVendor;
    }

    public void setIsMultiVendor(int isMultiVendor) {
        this.isMultiVendor = isMultiVendor;
    }
}
