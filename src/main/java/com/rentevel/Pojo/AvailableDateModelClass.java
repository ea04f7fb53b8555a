/*
 * Holds one date of a delivery-block response as Gson maps it from JSON, together with the time
 * slots offered on that date and a flag for whether the date is selected.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AvailableDateModelClass implements Serializable
{

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("available_times")
    @Expose
    private List<AvailableTimeModelClass> availableTimes = null;
    private final static long serialVersionUID = -436900717163041503L;
    private boolean isSelected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AvailableTimeModelClass> getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(List<AvailableTimeModelClass> availableTimes) {
        this.availableTimes = availableTimes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
