package com.cyvevik.trmastergamesspeedly;

/**
 * One row of the list: its title and the description shown on DetailScreen.
 */
public class ListModel {
    /**
     * Either field stays null until it is set.
     */
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
