package com.galvotia.nplan.beans;

import java.util.List;

/**
 * One page of finished entries. The excellent list has the same rows and uses this class too.
 */
public class CompletedActList {

    private int code;
    private String msg;
    private List<CompletedAct> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CompletedAct> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<CompletedAct> result) {
        this.result = result;
    }

    /**
     * id is the entry id for the detail screen; uid is the author's user id. The row has the
     * fields of MisVideo's rows.
     */
    public static class CompletedAct extends MisVideo.ResultMisVideo {
    }
}
