package com.rentevel.Pojo;

/**
 * One information page (about, terms and so on) in the pages list.
 */
public class PageListTypeModel {

    /**
     * This class offers no way to change id or name.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
