package com.galvotia.nplan.beans;

import java.util.List;

/**
 * List of the users who praised an activity or a work. The rows are the PraiseListBean of
 * ActivityDetail, so the list goes straight to the praise list adapter.
 */
public class DianZanList {

    private int code;
    private String msg;
    private List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> result) {
        this.result = result;
    }
}
