/*
 * Gson fills every field from its @SerializedName key, and the class offers only getters, so a
 * banner stays as received while it is passed along. Sending it in a Bundle relies on Java
 * serialization, which works because every field is a serializable String.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotion banner, read by Gson. type "1" opens the category redirection_id, "2" the product.
 * Serializable because banners travel between screens in a Bundle.
 */
public class ShopBannerClass implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text1")
    @Expose
    private String text1;
    @SerializedName("text2")
    @Expose
    private String text2;
    @SerializedName("btn_text")
    @Expose
    private String btnText;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("redirection_id")
    @Expose
    private String redirectionId;
    /**
     * The fixed serialVersionUID lets a banner written by this class be read back by the same
     * class, even where the JVM would compute a different default id.
     */
    private final static long serialVersionUID = -4295500321478930739L;

    public String getName() {
        return name;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getRedirectionId() {
        return redirectionId;
    }
}
