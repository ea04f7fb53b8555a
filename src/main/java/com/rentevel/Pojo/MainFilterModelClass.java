package com.rentevel.Pojo;

/**
 * One filter group in the left column of the filter screen.
 */
public class MainFilterModelClass {

    private String mainFilterID;
    private String mainFilterName;
    /**
     * Starts false. The id and name have no setters, so only the selection flag changes here.
     */
    private boolean isSelected;

    public String getMainFilterID() {
        return mainFilterID;
    }

    public String getMainFilterName() {
        return mainFilterName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
