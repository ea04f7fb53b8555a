/*
 * Read-only holder for one notification entry. Its four strings have getters but no setters or
 * constructor, so values can only arrive by reflection, as a JSON library fills fields; otherwise
 * they stay null.
 */
package com.rentevel.Pojo;

/**
 * One entry of the notification list.
 */
public class Notification {

    private String title;
    private String message;
    private String created;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }

    public String getImage() {
        return image;
    }
}
