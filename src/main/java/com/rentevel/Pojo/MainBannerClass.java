/*
 * Plain mutable holder for one banner slide. A caller builds it with the no-argument constructor,
 * sets each value from the slider response, and can read every field back.
 */
package com.rentevel.Pojo;

/**
 * One slide of the home banner slider, filled by hand from the slider response.
 */
public class MainBannerClass {

    /**
     * All five fields stay null until their setter runs, so a slide whose response lacked a key
     * returns null from that getter.
     */
    private String name;
    private String id;
    private String image;
    private String type;
    private String redirection_id;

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

    public String getRedirection_id() {
        return redirection_id;
    }

    public void setRedirection_id(String redirection_id) {
        this.redirection_id = redirection_id;
    }
}
