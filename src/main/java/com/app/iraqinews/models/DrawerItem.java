package com.app.iraqinews.models;

/**
 * One row of the navigation drawer. A child row (a category) shows no logo.
 */
public class DrawerItem {

    private String label;
    private int logo;
    private boolean child;

    public DrawerItem(String label, int logo, boolean child) {
        this.label = label;
        this.logo = logo;
        this.child = child;
    }

    public String getLabel() {
        return label;
    }

    public int getLogo() {
        return logo;
    }

    public boolean is_child() {
        return child;
    }
}
