/*
 * Plain holder for one home section. A caller sets its id, title, productSuccess value and product
 * list, and screens read back the id, title and list.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * A product section of the home screen with its products.
 */
public class SectionModelClass {

    private String id;
    private String headerTitle;
    private int productSuccess;
    /**
     * Stored and returned by reference, so changes made through the returned list show up in this
     * section.
     */
    private ArrayList<ProductListModelClass> classes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setProductSuccess(int productSuccess) {
        this.productSuccess = productSuccess;
    }

    public ArrayList<ProductListModelClass> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<ProductListModelClass> classes) {
        this.classes = classes;
    }
}
