package com.rentevel.Pojo;

import java.util.ArrayList;

/**
 * One attribute group of a product (for example size) with its selectable values.
 */
public class AtrributeModelClass {

    private String name;
    private String type;
    /**
     * Neither list has a setter, so this class never replaces either one after construction.
     */
    private ArrayList<AttributeValueModelClass> mlist;
    private ArrayList<AttributeValueModelClass> mlist1;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ArrayList<AttributeValueModelClass> getMlist() {
        return mlist;
    }

    public ArrayList<AttributeValueModelClass> getMlist1() {
        return mlist1;
    }
}
