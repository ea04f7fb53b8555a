/*
 * Plain holder for one saved address. Every field is a String with a matching getter and setter,
 * filled by a caller one value at a time and read back to show or send the address. Nothing is
 * checked or derived here, so an unset value comes back as null.
 */
package com.rentevel.Pojo;

/**
 * One saved delivery address of the user, filled by hand from the account response.
 */
public class MyAddressModelClass {

    private String id;
    private String first_name;
    private String last_name;
    private String address;
    private String city;
    private String state;
    /**
     * pin_code and mobile are kept as strings, so leading zeros survive and no length or range is
     * checked.
     */
    private String pin_code;
    private String mobile;
    /**
     * gst is held exactly as given, with no format check.
     */
    private String gst;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }
}
