package com.rentevel.Pojo;

/**
 * One value of a filter group. The whole list is written with Gson to Shared after each change,
 * with the selection and the group it belongs to.
 */
public class SubFilterModelClass {

    private String filterID;
    private String filterName;
    /**
     * Saved with each value, so a stored flat list can still be split back into its groups.
     */
    private String mainFilterID;
    /**
     * Written to Shared with the rest, so a selection comes back when the list is read again.
     */
    private boolean isSelected;

    public String getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getMainFilterID() {
        return mainFilterID;
    }

    public void setMainFilterID(String mainFilterID) {
        this.mainFilterID = mainFilterID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
