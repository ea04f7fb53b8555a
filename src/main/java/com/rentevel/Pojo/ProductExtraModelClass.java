package com.rentevel.Pojo;

/**
 * One optional add-on product offered with a product.
 */
public class ProductExtraModelClass {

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
