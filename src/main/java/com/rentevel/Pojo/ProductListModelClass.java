/*
 * Mutable holder for one entry of a product list, set field by field by the code that reads a list
 * response and read back by the list screens. Most values are raw strings from the response. The
 * attribute list holds the parsed variants, and localSeclected marks the variant the user picked.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * One product (or, in search results, a category) shown in the product lists, filled by hand.
 * type is "" until set, and the selected variant index starts at 0.
 */
public class ProductListModelClass {

    /**
     * Starting at "" rather than null lets callers call methods such as equals on getType() before
     * setType runs without a NullPointerException. setType(null) removes that guarantee.
     */
    private String type = "";
    private String name;
    private String id;
    private String price;
    private String sprice;
    private String image;
    private String qty;
    private String attrOnOff;
    private String qtyOnOff;
    /**
     * A second quantity string kept beside qty; setting one never changes the other.
     */
    private String qtyOldValue;
    /**
     * attributes, attributesPrice and attributesImages are raw text as received. Nothing here
     * parses them; the parsed variants are kept separately in productListAttributesClasses.
     */
    private String attributes;
    private String attributesPrice;
    private String attributesImages;
    private String vendorId;
    private String vendorName;
    private ArrayList<ProductListAttributesClass> productListAttributesClasses;
    /**
     * Index of the selected variant in productListAttributesClasses, 0 by default. With a
     * three-variant list, the first variant counts as chosen until this is set to 1 or 2. No
     * bounds check happens here, so a caller keeps it below the list size, and an empty or null
     * list has no valid index.
     */
    private int localSeclected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAttrOnOff() {
        return attrOnOff;
    }

    public void setAttrOnOff(String attrOnOff) {
        this.attrOnOff = attrOnOff;
    }

    public String getQtyOnOff() {
        return qtyOnOff;
    }

    public void setQtyOnOff(String qtyOnOff) {
        this.qtyOnOff = qtyOnOff;
    }

    public String getQtyOldValue() {
        return qtyOldValue;
    }

    public void setQtyOldValue(String qtyOldValue) {
        this.qtyOldValue = qtyOldValue;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setAttributesPrice(String attributesPrice) {
        this.attributesPrice = attributesPrice;
    }

    public void setAttributesImages(String attributesImages) {
        this.attributesImages = attributesImages;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public ArrayList<ProductListAttributesClass> getProductListAttributesClasses() {
        return productListAttributesClasses;
    }

    public void setProductListAttributesClasses(ArrayList<ProductListAttributesClass> productListAttributesClasses) {
        this.productListAttributesClasses = productListAttributesClasses;
    }

    public int getLocalSeclected() {
        return localSeclected;
    }

    public void setLocalSeclected(int localSeclected) {
        this.localSeclected = localSeclected;
    }
}
