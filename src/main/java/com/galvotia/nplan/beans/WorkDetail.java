package com.galvotia.nplan.beans;

/**
 * Reply of the work detail call. Same as ActivityDetail except that the entry comes under
 * the key work instead of activity, so the nested types of ActivityDetail are reused.
 */
public class WorkDetail {

    private int code;
    private String msg;
    private ResultBean result;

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

        private ActivityDetail.ResultBean.ActivityBean work;
        private ActivityDetail.ResultBean.BasicInfoBean basicInfo;

        public ActivityDetail.ResultBean.ActivityBean getWork() {
            return work;
        }

        public ActivityDetail.ResultBean.BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setWork(ActivityDetail.ResultBean.ActivityBean work) {
            this.work = work;
        }

        public void setBasicInfo(ActivityDetail.ResultBean.BasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }
    }
}
