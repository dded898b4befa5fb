package com.galvotia.nplan.beans;

/**
 * Reply to the feedback submit. The caller only looks at the HTTP status, so just the
 * usual code and msg are kept.
 */
public class FeedBackBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
