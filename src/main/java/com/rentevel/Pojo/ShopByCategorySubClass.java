/*
 * Holds one node of the category tree under a top category, filled by Gson from the annotated keys
 * and only read afterwards through getters. Its own sub list nests further nodes of this same
 * class, so the tree can be any depth. type tells a reader whether those entries are products or
 * more categories.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub-category, read by Gson. type "1" means its entries are products, "0" further
 * categories. Serializable because lists of these travel between screens in a Bundle.
 */
public class ShopByCategorySubClass implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Same class as the element type, so the nesting has no fixed depth; a leaf has this null or
     * empty.
     */
    @SerializedName("sub")
    @Expose
    private ArrayList<ShopByCategorySubClass> sub;
    @SerializedName("banners")
    @Expose
    private ArrayList<ShopBannerClass> banners;
    /**
     * Must stay the same for serialized copies of this class to be read back.
     */
    private final static long serialVersionUID = 2897019354774810385L;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Kept as the raw string from the JSON, so callers compare it to "1" or "0" as text, not as a
     * number.
     */
    public String getType() {
        return type;
    }

    public ArrayList<ShopByCategorySubClass> getSub() {
        return sub;
    }

    public ArrayList<ShopBannerClass> getBanners() {
        return banners;
    }
}
