/*
 * Decodes the user search response with Gson. objectFromData turns a JSON string into a
 * SearchUserInfo whose result list holds one ResultBean per user, and ResultBean.objectFromData
 * decodes a single user object on its own. Gson fills fields by matching names, so the capitalised
 * fields line up with the capitalised keys in the sample. Each call builds a fresh Gson instance,
 * and malformed JSON raises JsonSyntaxException.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

import java.util.List;

public class SearchUserInfo {
    /**
     * code : 200
     * msg :
     * result : [{"IsFriend":"friend","UserID":"222","UserImg":"","UserMobile":"","UserName":""}]
     */

    private int code;
    private String msg;
    private List<ResultBean> result;

    /**
     * A null input returns null rather than throwing, so callers must check the returned object as
     * well as its result list.
     */
    public static SearchUserInfo objectFromData(String str) {
        return new Gson().fromJson(str, SearchUserInfo.class);
    }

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

    public static class ResultBean {
        /**
         * IsFriend : friend
         * UserID : 222
         * UserImg :
         * UserMobile :
         * UserName :
         */

        private String IsFriend;
        /**
         * Held as an int although the sample sends UserID quoted. Gson's reader accepts a quoted
         * number such as "222" for an int field, but a non-numeric value makes the whole decode
         * fail.
         */
        private int UserID;
        private String UserImg;
        private String UserMobile;
        private String UserName;

        /**
         * Same Gson decoding as the outer objectFromData, but for one user object without the code
         * and msg wrapper.
         */
        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public String getIsFriend() {
            return IsFriend;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getUserName() {
            return UserName;
        }

        public void setIsFriend(String IsFriend) {
            this.IsFriend = IsFriend;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserImg(String UserImg) {
            this.UserImg = UserImg;
        }

        public void setUserMobile(String UserMobile) {
            this.UserMobile = UserMobile;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
