package com.telnono.smartpos.hsjapos.bean;

/**
 * Category picked in the category tree (code and name), posted by EventBus.
 */
public class CategoryBean {

    private String childCode;
    private String childName;

    public String getChildCode() {
        return childCode;
    }

    public String getChildName() {
        return childName;
    }
}
