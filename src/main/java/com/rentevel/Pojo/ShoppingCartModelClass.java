/*
 * Describes one line of the shopping cart as plain fields with no Gson annotations. Each field is
 * named after the key the server expects, so Gson writes it under that name. Every amount and
 * count is a String, and callers build and parse these values. extra keeps the options as JSON
 * text for sending, while listExtra keeps the same options as objects for display.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * One cart line. Gson writes it as the cart_product sent to the server, so the field names are
 * the keys the server reads; extra is the option JSON as a string and listExtra the same options
 * parsed.
 */
public class ShoppingCartModelClass {

    private String id;
    private String name;
    private String product_link;
    private String prod_id;
    /**
     * A string, so a caller that adds or multiplies quantities parses it first and writes the
     * result back with setQty.
     */
    private String qty;
    private String price;
    /**
     * Stored as given and never derived from price and qty here, so whoever changes qty must also
     * set this.
     */
    private String total_price;
    /**
     * gst_per and gst_charge have setters but no getters, so this class only writes them, and they
     * are read out only by serializing the object.
     */
    private String gst_per;
    private String gst_charge;
    /**
     * JSON text of the options. It is not kept in step with listExtra, so a change to one must be
     * copied into the other by the caller.
     */
    private String extra;
    private String image;
    private String cart_image;
    /**
     * Like the GST fields and extra, this is write-only in this class.
     */
    private String cart_image_name;
    /**
     * Parsed form of extra. It may be null when no caller has set it.
     */
    private ArrayList<ExtraModelClass> listExtra;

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

    public String getProduct_link() {
        return product_link;
    }

    public void setProduct_link(String product_link) {
        this.product_link = product_link;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setGst_per(String gst_per) {
        this.gst_per = gst_per;
    }

    public void setGst_charge(String gst_charge) {
        this.gst_charge = gst_charge;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public void setCart_image_name(String cart_image_name) {
        this.cart_image_name = cart_image_name;
    }

    public ArrayList<ExtraModelClass> getListExtra() {
        return listExtra;
    }

    public void setListExtra(ArrayList<ExtraModelClass> listExtra) {
        this.listExtra = listExtra;
    }
}
