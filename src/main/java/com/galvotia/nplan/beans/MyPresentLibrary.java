package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Gift library of a user: each gift with how many are left. Serves both the gift popup and the
 * library grid.
 */
public class MyPresentLibrary {

    private int code;
    private String msg;
    private List<ResultEntity> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * id is the gift id sent back when giving the gift.
     */
    public static class ResultEntity {

        private int id;
        private String picPath;
        private int count;

        public int getId() {
            return id;
        }

        public String getPicPath() {
            return picPath;
        }

        public int getCount() {
            return count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
