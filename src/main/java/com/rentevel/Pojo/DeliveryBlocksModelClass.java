/*
 * Top level of a delivery-block response: a list of dates, each holding its own time slots, filled
 * by Gson from the available_dates key.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliveryBlocksModelClass implements Serializable
{

    @SerializedName("available_dates")
    @Expose
    private List<AvailableDateModelClass> availableDates = null;
    private final static long serialVersionUID = -6581170840569806930L;

    public List<AvailableDateModelClass> getAvailableDates() {
        return availableDates;
    }

    public void setAvailableDates(List<AvailableDateModelClass> availableDates) {
        this.availableDates = availableDates;
    }

}
