/*
 * Carries one cart line: product id and quantity as ints; price, GST percent, GST charge and total
 * as strings; a cart image with its file name; and a free-form JSON object of extras. Unlike the
 * other models here it has no Gson annotations and is not Serializable, so under default Gson
 * naming the underscore field names are the JSON keys.
 */
package com.rentevel.Pojo;

import com.google.gson.JsonObject;

public class CartOrderParseModel
{
    private String gst_per,gst_charge, total_price;
    /**
     * Both default to 0 until set, so an unset product id or quantity cannot be told apart from a
     * real zero.
     */
    private int prod_id, qty;
    private String cart_image,cart_image_name, price;

    public JsonObject getExtra() {
        return extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    /**
     * Kept as a JsonObject rather than typed fields, so any keys pass through unchanged; it is
     * null until setExtra is called.
     */
    private JsonObject extra;

    public String getTotal_price()
    {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public int getProd_id() {
        return prod_id;
    }

    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGst_per() {
        return gst_per;
    }

    public void setGst_per(String gst_per) {
        this.gst_per = gst_per;
    }

    public String getGst_charge() {
        return gst_charge;
    }

    public void setGst_charge(String gst_charge) {
        this.gst_charge = gst_charge;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public String getCart_image_name() {
        return cart_image_name;
    }

    public void setCart_image_name(String cart_image_name) {
        this.cart_image_name = cart_image_name;
    }
}
