/*
 * Plain holder for a top-level category and its child tiles. A caller fills it through the setters
 * after reading the categories response, and name and cat_id can be read back.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * A top-level category with its direct children, filled by hand from the categories response.
 */
public class AppCategoryModelClass {

    private String name;
    private String cat_id;
    private String inquiry_button;
    private String image;
    private ArrayList<AppCategoryChildModelClass> modelClasses;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setInquiry_button(String inquiry_button) {
        this.inquiry_button = inquiry_button;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the caller's list itself rather than a copy, so children added to that list later
     * also belong to this category.
     */
    public void setModelClasses(ArrayList<AppCategoryChildModelClass> modelClasses) {
        this.modelClasses = modelClasses;
    }
}
