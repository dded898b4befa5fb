package com.galvotia.nplan.beans;

/**
 * One row of the basic information list: a title and the value shown beside it. Built
 * locally, not read from a reply.
 */
public class BasicInfo {

    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
