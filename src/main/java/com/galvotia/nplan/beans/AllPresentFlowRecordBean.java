/*
 * Holds one page of gift flow records as plain data: code and msg give the status, and result is
 * the list of record rows. Each member only reads or writes its own field. A missing key leaves a
 * String or list null and an int 0.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * One page of gift flow records of a user.
 */
public class AllPresentFlowRecordBean {

    private int code;
    private String msg;
    /**
     * Rows of this page; null if the reply lacks the result key, so check before iterating.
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
     * presentSourceType is text ("系统赠送", "自购" or "他人赠送"); the adapter switches on it.
     */
    public static class ResultBean {

        /**
         * Sender's user id; 0 when the key is absent, which cannot be told apart from a real id of
         * 0.
         */
        private int sendUserId;
        private String sendPerName;
        private String sendPerImg;
        private String picPath;
        /**
         * Number of gifts in this record; an int, so it is never null.
         */
        private int count;
        /**
         * Time of the record as text; nothing here parses it.
         */
        private String addTime;
        /**
         * Any text besides the three listed values is stored unchanged; nothing here maps or
         * checks it.
         */
        private String presentSourceType;

        public int getSendUserId() {
            return sendUserId;
        }

        public String getSendPerName() {
            return sendPerName;
        }

        public String getSendPerImg() {
            return sendPerImg;
        }

        public String getPicPath() {
            return picPath;
        }

        public int getCount() {
            return count;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getPresentSourceType() {
            return presentSourceType;
        }

        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setSendPerName(String sendPerName) {
            this.sendPerName = sendPerName;
        }

        public void setSendPerImg(String sendPerImg) {
            this.sendPerImg = sendPerImg;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setPresentSourceType(String presentSourceType) {
            this.presentSourceType = presentSourceType;
        }
    }
}
