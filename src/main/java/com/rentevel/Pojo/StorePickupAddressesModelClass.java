/*
 * Pairs a store location id with its nested location object, as Gson maps them from
 * store_location_id and store_location.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StorePickupAddressesModelClass implements Serializable {


    @SerializedName("store_location_id")
    @Expose
    private String storeLocationId;
    /**
     * Filled from a nested JSON object; null when the key is absent, and nothing here checks it
     * against the id above.
     */
    @SerializedName("store_location")
    @Expose
    private StoreLocationModelClass storeLocation;
    private final static long serialVersionUID = 4216909872415122510L;

    public String getStoreLocationId() {
        return storeLocationId;
    }

    public void setStoreLocationId(String storeLocationId) {
        this.storeLocationId = storeLocationId;
    }

    public StoreLocationModelClass getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(StoreLocationModelClass storeLocation) {
        this.storeLocation = storeLocation;
    }

}
