package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stock reply for one cart product from the stock check, read by Gson. available is 0 when the
 * product is out of stock; qty is the quantity left, as a string.
 */
public class AppStockCheckModel {

    @SerializedName("prod_id")
    @Expose
    private String prodId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the string from the reply. Parse it before comparing it with a cart quantity.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    /**
     * Declared as an int, so a reply without this key leaves 0. That reads the same as out of
     * stock.
     */
    @SerializedName("available")
    @Expose
    private int available;

    public String getProdId() {
        return prodId;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public int getAvailable() {
        return available;
    }
}
