/*
 * A caller fills it from the sections response, and screens read the title, end date and products.
 * The dates stay strings, so any check against today is done by the caller.
 */
package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * A dated "deal of the day" section of the home screen with its products. Dates are yyyy-MM-dd.
 */
public class SectionDealModelClass {

    private String id;
    private String headerTitle;
    /**
     * Because yyyy-MM-dd is zero-padded, comparing two such strings with compareTo gives the same
     * order as the dates; for example, month 09 sorts before 10.
     */
    private String startDate;
    private String endDate;
    private int productSuccess;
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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
