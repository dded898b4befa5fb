/*
 * Holds a video-list reply: code and msg plus a list of ResultMisVideo items. Each item gives an
 * id, an uploader uid, name and image, a title, image and video paths, and five int metrics. All
 * accessors store and return values unchanged, with no derived fields.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class MisVideo {

    private int code;
    private String msg;
    /**
     * getResult returns this same list. It stays null until set, and callers must treat null and
     * empty as distinct cases.
     */
    private List<ResultMisVideo> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultMisVideo> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultMisVideo> result) {
        this.result = result;
    }

    /**
     * Ints default to 0 and strings to null until set, so a missing title or path reads as null,
     * not as an empty string.
     */
    public static class ResultMisVideo {

        private int id;
        /**
         * The all-lower-case uid gives getUid and setUid, unlike the getUId accessors used
         * elsewhere in this package.
         */
        private int uid;
        private String title;
        /**
         * imgPath and videoPath are separate strings; nothing here checks that one is present when
         * the other is.
         */
        private String imgPath;
        private String videoPath;
        private String userName;
        private String userImg;
        private int scanCount;
        private int praiseCount;
        private int messageCount;
        private int presentCount;
        /**
         * Stored as given; nothing computes it from the scan, praise, message or present counts
         * beside it.
         */
        private int popularity;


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

        public String getVideoPath() {
            return videoPath;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getScanCount() {
            return scanCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getPresentCount() {
            return presentCount;
        }

        public int getPopularity() {
            return popularity;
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

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setScanCount(int scanCount) {
            this.scanCount = scanCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public void setPresentCount(int presentCount) {
            this.presentCount = presentCount;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

    }
}
