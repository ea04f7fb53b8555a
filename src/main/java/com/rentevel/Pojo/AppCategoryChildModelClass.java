package com.rentevel.Pojo;

/**
 * A second- or third-level category tile, filled by hand from the categories response. The
 * parent's inquiry_button is copied into each child.
 */
public class AppCategoryChildModelClass {

    /**
     * There are no Gson annotations here. Every field stays null until the code that reads the
     * response calls its setter.
     */
    private String name;
    private String cat_id;
    /**
     * This value is set from the parent category, not read from the child's own entry. Set it
     * again on each child if the parent changes.
     */
    private String inquiry_button;
    private String image;
    private String type;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
