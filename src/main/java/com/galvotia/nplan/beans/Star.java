/*
 * Holds one reply as plain fields: a status code, a message and a list of user rows. The class
 * does no sorting, so rows keep the order in which they were set.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * One page of users ranked by popularity. The hot user list has the same rows and uses this
 * class too. result is null past the last page.
 */
public class Star {

    private int code;
    private String msg;
    /**
     * Null until setResult is called; getResult hands back the stored list itself, not a copy.
     */
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        /**
         * userId is the numeric key of the row; name and image are kept as text beside it.
         */
        private int userId;
        private String userName;
        private String userImg;
        /**
         * A plain int with no bound enforced; nothing here orders rows by it.
         */
        private int popularity;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }
    }
}
