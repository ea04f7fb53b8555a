/*
 * Holder for one ordered product line, filled through its setters by the code that reads the
 * my-orders response and read back by the order screens. Its chosen options sit in a list of
 * ExtraModelClass, which is also Serializable. That matters because Java serialization writes the
 * whole object graph, so every object reachable from a line must be serializable for the line to
 * travel.
 */
package com.rentevel.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product line of a customer order, filled by hand from the my-orders response. Serializable
 * because the lines travel to the order detail screen in an Intent.
 */
public class ProductOrderModelClass implements Serializable {

    private String prod_id;
    private String name;
    /**
     * quantity, price and total_price are text as sent. Nothing here checks that total_price
     * equals quantity times price, for example 2 and 150 against 300.
     */
    private String quantity;
    private String price;
    private String total_price;
    private String image;
    private String cart_image;
    private String review;
    private String allow_return;
    private String return_type;
    private String return_amt;
    private String return_status;
    /**
     * Stored by reference and null until set. Serializing a line with a null list simply writes
     * null.
     */
    private ArrayList<ExtraModelClass> mlistExtraModel;
    /**
     * A fixed serialVersionUID stops the JVM from computing one from the class shape, so adding a
     * field does not by itself make already serialized lines unreadable.
     */
    private final static long serialVersionUID = 2191575365069103949L;

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getAllow_return() {
        return allow_return;
    }

    public void setAllow_return(String allow_return) {
        this.allow_return = allow_return;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public String getReturn_amt() {
        return return_amt;
    }

    public void setReturn_amt(String return_amt) {
        this.return_amt = return_amt;
    }

    public String getReturn_status() {
        return return_status;
    }

    public void setReturn_status(String return_status) {
        this.return_status = return_status;
    }

    public ArrayList<ExtraModelClass> getMlistExtraModel() {
        return mlistExtraModel;
    }

    public void setMlistExtraModel(ArrayList<ExtraModelClass> mlistExtraModel) {
        this.mlistExtraModel = mlistExtraModel;
    }
}
