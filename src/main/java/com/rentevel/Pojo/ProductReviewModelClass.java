/*
 * Gson reads each review straight into the private fields by their @SerializedName keys. There are
 * only getters, so a review stays as received.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A review written by a user for a product of an order, read by Gson. rate is a number in a
 * string.
 */
public class ProductReviewModelClass {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * The JSON key o_id lands in oId, which is read through getOId.
     */
    @SerializedName("o_id")
    @Expose
    private String oId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * rate stays a string, and a caller turns it into a number itself. A missing or non-numeric
     * rate therefore shows up there, not while parsing.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("created")
    @Expose
    private String created;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getOId() {
        return oId;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }
}
