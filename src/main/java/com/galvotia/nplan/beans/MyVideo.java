package com.galvotia.nplan.beans;

/**
 * A video file found on the device. Built locally, not read from a reply.
 */
public class MyVideo {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
