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
     * id is the entry id for the detail screen; uid is the author's user id.
     */
    public static class CompletedAct {

        private int id;
        private int uid;
        private String title;
        private String imgPath;
        private String userName;
        private String userImg;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
