/*
 * Describes one product line of an order as Gson maps it: ids, name, quantity and prices, extras,
 * two images, vendor status and return details. Ids, quantity and prices are Strings, so callers
 * must parse them before doing arithmetic. The return fields are Integers, left null when their
 * keys are missing. Every field except serialVersionUID carries @Expose. Java serialization of an
 * instance also writes the extra list, so that only works if the ExtraModelClass elements are
 * serializable too.
 */
package com.rentevel.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductOrderNewModelClass implements Serializable
{

    @SerializedName("order_prod_id")
    @Expose
    private String orderProdId;
    @SerializedName("prod_id")
    @Expose
    private String prodId;
    @SerializedName("prod_name")
    @Expose
    private String prodName;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Stored as received and never recomputed here from quantity and price, so it can differ from
     * their product.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;
    @SerializedName("extra")
    @Expose
    private ArrayList<ExtraModelClass> extra = null;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("vendor_status_id")
    @Expose
    private String vendorStatusId;
    /**
     * The status id and its text come from separate keys, and this class does not keep them
     * consistent with each other.
     */
    @SerializedName("vendor_status")
    @Expose
    private String vendorStatus;

    public Integer getAllowReturn() {
        return allowReturn;
    }

    public void setAllowReturn(Integer allowReturn) {
        this.allowReturn = allowReturn;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public Integer getReturnAmt() {
        return returnAmt;
    }

    public void setReturnAmt(Integer returnAmt) {
        this.returnAmt = returnAmt;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    /**
     * A missing allow_return key gives null here; unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("allow_return")
    @Expose
    private Integer allowReturn;
    @SerializedName("return_type")
    @Expose
    private Integer returnType;
    /**
     * Unlike price, this is an Integer, so a JSON value with a fractional part fails to parse into
     * it.
     */
    @SerializedName("return_amt")
    @Expose
    private Integer returnAmt;
    @SerializedName("return_status")
    @Expose
    private String returnStatus;
    /**
     * Fixed so that earlier serialized forms stay readable after compatible edits; changing it
     * makes those forms fail to deserialize.
     */
    private final static long serialVersionUID = -7243721395417392296L;

    /**
     * Read from a key separate from image; the two are kept side by side and never merged.
     */
    @SerializedName("cart_image")
    @Expose
    private String cartImage;

    public String getOrderProdId() {
        return orderProdId;
    }

    public void setOrderProdId(String orderProdId) {
        this.orderProdId = orderProdId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ArrayList<ExtraModelClass> getExtra() {
        return extra;
    }

    public void setExtra(ArrayList<ExtraModelClass> extra) {
        this.extra = extra;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVendorStatusId() {
        return vendorStatusId;
    }

    public void setVendorStatusId(String vendorStatusId) {
        this.vendorStatusId = vendorStatusId;
    }

    public String getVendorStatus() {
        return vendorStatus;
    }

    public void setVendorStatus(String vendorStatus) {
        this.vendorStatus = vendorStatus;
    }

    public String getCartImage() {
        return cartImage;
    }

    public void setCartImage(String cartImage) {
        this.cartImage = cartImage;
    }

}
