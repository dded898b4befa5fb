/*
 * Holds a message-page reply: code and msg plus a ResultBean with a list of present/message
 * entries and a total count. Both levels offer objectFromData, which parses a JSON string with a
 * new Gson on each call, filling fields by name and leaving missing keys at 0 or null.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

import java.util.List;

public class MessageBean {

    private int code;
    private String msg;
    private ResultBean result;

    /**
     * Returns what new Gson().fromJson yields for str and MessageBean.class. A new Gson is made per call.
     */
    public static MessageBean objectFromData(String str) {

        return new Gson().fromJson(str, MessageBean.class);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Entries reuse ActivityDetail's PresentMessageListBean type, so changes to that class
         * change what this list holds.
         */
        private List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList;
        /**
         * Set independently of presentMessageList, so it can differ from the list's size.
         */
        private int totalCount;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> getPresentMessageList() {
            return presentMessageList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setPresentMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList) {
            this.presentMessageList = presentMessageList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
