package com.galvotia.nplan.beans;

/**
 * Plain status reply with only code and msg, used by the SMS code, password and follow
 * calls. Callers compare code with 200/400/404 and toast msg.
 */
public class CodeBean {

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
