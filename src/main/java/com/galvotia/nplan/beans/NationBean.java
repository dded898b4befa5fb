/*
 * Holds one reply as plain fields: a status code, a message and a list of id and name entries,
 * with no logic beyond the getters and setters.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Reply of the nation list call: result is the list of nations, each an id and a name.
 */
public class NationBean {

    private int code;
    private String msg;
    /**
     * Stays null until setResult is called, and getResult then returns null, so callers check it
     * before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry: a numeric id and its name, stored as given.
     */
    public static class ResultBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
