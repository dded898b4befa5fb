/*
 * Holds a reply listing user entries, each with an id, name, mobile number, friend status and
 * image, behind plain getters and setters that store values as given.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class FriendsRequestList {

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
     * Each field is independent; UserID defaults to 0 and the strings to null when unset.
     */
    public static class ResultEntity {

        private int UserID;
        private String UserName;
        private String UserMobile;
        /**
         * Friend status is kept as a String rather than a boolean, so callers compare its text
         * themselves and must allow for null.
         */
        private String IsFriend;
        private String UserImg;

        public int getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getIsFriend() {
            return IsFriend;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setUserMobile(String UserMobile) {
            this.UserMobile = UserMobile;
        }

        public void setIsFriend(String IsFriend) {
            this.IsFriend = IsFriend;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }
    }
}
