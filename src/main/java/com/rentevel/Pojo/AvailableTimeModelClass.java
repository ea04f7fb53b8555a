package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One delivery time slot of an available date, read by Gson, with a selection flag kept on the
 * device.
 */
public class AvailableTimeModelClass implements Serializable {

    @SerializedName("time")
    @Expose
    private String time;
    private boolean isSelected;
    /**
     * Keep this value fixed. Changing it makes slots serialized under the old value fail to
     * deserialize.
     */
    private final static long serialVersionUID = 1615659596466767352L;

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
