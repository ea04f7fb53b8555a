/*
 * Holds one top-level category as Gson fills it from the JSON keys named in the annotations. There
 * are getters but no setters, so an instance is only read after parsing. Each entry of sub can
 * hold its own sub list, so one category carries a whole tree of sub-categories.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top category of the "shop by category" strip, read by Gson, with its sub-categories and
 * banners.
 */
public class ShopByCategoryClass implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("sub")
    @Expose
    private ArrayList<ShopByCategorySubClass> sub;
    @SerializedName("banners")
    @Expose
    private ArrayList<ShopBannerClass> banners;
    /**
     * Java serialization rejects a stored copy whose value differs, so keep this unchanged while
     * the fields stay compatible.
     */
    private final static long serialVersionUID = 1001016421294103094L;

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
     * Null when the JSON has no sub key, because Gson leaves absent fields at their default.
     */
    public ArrayList<ShopByCategorySubClass> getSub() {
        return sub;
    }

    public ArrayList<ShopBannerClass> getBanners() {
        return banners;
    }
}
