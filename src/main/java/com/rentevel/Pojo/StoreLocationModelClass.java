/*
 * Holds one pickup store. Gson fills it from the annotated keys, or a caller fills it field by
 * field through the setters. Apart from those keys it keeps one device-side flag telling whether
 * the store is chosen. It is Serializable, so a whole object can be stored or passed on as a unit.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pickup store, read by Gson from the store locations or filled by hand from an order, with a
 * selection flag kept on the device.
 */
public class StoreLocationModelClass implements Serializable {

    /**
     * Every field is a String as the JSON gives it, pincode included, so leading zeros and
     * formatting survive unchanged.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * email, mobile, landline and timing have setters but no getters here, so this class only
     * writes them, and they are read out only by serializing the object.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("landline")
    @Expose
    private String landline;
    @SerializedName("timing")
    @Expose
    private String timing;
    /**
     * Carries no Gson annotation, unlike the fields above. It starts false and changes only
     * through setSelected.
     */
    private boolean isSelected;
    /**
     * Must stay the same for serialized copies of this class to be read back.
     */
    private final static long serialVersionUID = -3058788307337272479L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    /**
     * Named isSelected for the boolean getter convention. It returns the flag field of the same
     * name.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
