package com.rentevel.Pojo;

/**
 * One selectable value of an attribute group; main_id and filter_id together name the variant.
 */
public class AttributeValueModelClass {

    private String name;
    private String main_id;
    private String filter_id;
    /**
     * Starts false. Within this class, only setChecked changes it.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getFilter_id() {
        return filter_id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
