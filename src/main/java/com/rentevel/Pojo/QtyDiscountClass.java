/*
 * Gson fills types, min_qty, max_qty and amts as strings, so a caller parses the bounds before
 * checking a quantity against them.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quantity tier of a product's bulk discount, with a selection flag kept on the device.
 */
public class QtyDiscountClass {

    @SerializedName("types")
    @Expose
    private String types;
    @SerializedName("min_qty")
    @Expose
    private String minQty;
    @SerializedName("max_qty")
    @Expose
    private String maxQty;
    @SerializedName("amts")
    @Expose
    private String amts;
    /**
     * Starts false for every tier. Nothing here clears the other tiers when one is set, so keeping
     * at most one tier selected is the caller's job.
     */
    private boolean isSelected;

    public String getTypes() {
        return types;
    }

    public String getMinQty() {
        return minQty;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public String getAmts() {
        return amts;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
