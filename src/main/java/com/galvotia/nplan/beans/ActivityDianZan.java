/*
 * Parses a reply whose result carries a totalCount and a list of praise entries, and it reuses
 * ActivityDetail's PraiseListBean for each entry. objectFromData on either class builds the object
 * with a new Gson from a JSON string.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

import java.util.List;

public class ActivityDianZan {


    private int code;
    private String msg;
    private ResultBean result;

    public static ActivityDianZan objectFromData(String str) {
        return new Gson().fromJson(str, ActivityDianZan.class);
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
         * Shares its element type with ActivityDetail, so any field added to PraiseListBean is
         * read from both replies.
         */
        private List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList;
        /**
         * Stored as sent, and nothing ties it to the size of praiseList.
         */
        private int totalCount;

        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> getPraiseList() {
            return praiseList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setPraiseList(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList) {
            this.praiseList = praiseList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
