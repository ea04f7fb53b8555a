/*
 * Holds three client-side values for an item: a nullable Integer selection value and two strings
 * about quantity. Gson maps them from the JSON keys named in the annotations.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalAttributeModelClass implements Serializable {


    public Integer getLocalSelected() {
        return localSelected;
    }

    public void setLocalSelected(Integer localSelected) {
        this.localSelected = localSelected;
    }

    public String getQtyOldValue() {
        return qtyOldValue;
    }

    public void setQtyOldValue(String qtyOldValue) {
        this.qtyOldValue = qtyOldValue;
    }

    public String getQtyOnOff() {
        return qtyOnOff;
    }

    public void setQtyOnOff(String qtyOnOff) {
        this.qtyOnOff = qtyOnOff;
    }

    /**
     * Integer rather than int, so a missing key leaves it null instead of 0, and unboxing it then
     * throws.
     */
    @SerializedName("local_selected")
    @Expose
    private Integer localSelected;
    @SerializedName("qty_old_value")
    @Expose
    private String qtyOldValue;
    /**
     * A String, not a boolean, so whatever text the JSON holds is stored as it is.
     */
    @SerializedName("qty_on_off")
    @Expose
    private String qtyOnOff;
    private final static long serialVersionUID = -5858935313028744267L;



}
