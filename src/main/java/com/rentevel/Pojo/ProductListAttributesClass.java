package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

/**
 * One variant of a product, read by Gson from the product's attribute values. Price, sale price
 * and stock are filled in afterwards from attribute_price. toString() gives the JSON of the
 * variant, because callers parse a list's toString() as a JSON array.
 */
public class ProductListAttributesClass {

    @SerializedName("main_id")
    @Expose
    private String mainId;
    @SerializedName("filter_id")
    @Expose
    private String filterId;
    @SerializedName("main_name")
    @Expose
    private String mainName;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Only price, sprice and qty have setters. The other fields keep what Gson read.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("sprice")
    @Expose
    private String sprice;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getMainId() {
        return mainId;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getMainName() {
        return mainName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call, so a list's toString builds one per element. Default
        // Gson leaves null fields out of the JSON.
        return new Gson().toJson(this);
    }
}
