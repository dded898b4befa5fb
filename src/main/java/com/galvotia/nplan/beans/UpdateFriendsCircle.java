/*
 * Carries one activity's like flag, like list and three counters so they can be passed around as a
 * single value. All five are set through the constructor. Afterwards the flag and the three counts
 * can be changed by setters, while the like list reference has no setter.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 *  动态的赞、打赏、评论状态
 */
public class UpdateFriendsCircle {
    //是否赞过
    private boolean iszan;
    // 赞列表
    private List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseListBeanList;
    // 赞数量
    private int zannum;
    // 打赏数
    private int pnum;
    // 评论数
    private int msgnum;

    /**
     * Parameter order (list, zannum, pnum, msgnum, iszan) differs from the field order, so new
     * UpdateFriendsCircle(list, 5, 2, 3, true) gives 5 likes, 2 rewards and 3 comments. Swapping
     * pnum and msgnum still compiles because both are int.
     */
    public UpdateFriendsCircle(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseListBeanList, int zannum, int pnum, int msgnum, boolean iszan) {
        this.praiseListBeanList = praiseListBeanList;
        this.zannum = zannum;
        this.msgnum = msgnum;
        this.pnum = pnum;
        this.iszan = iszan;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public int getPnum() {
        return pnum;
    }

    /**
     * Returns the stored list itself, so additions made through it are visible to every holder of
     * this object.
     */
    public List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> getPraiseListBeanList() {
        return praiseListBeanList;
    }

    public int getZannum() {
        return zannum;
    }

    /**
     * Named after the field rather than with an is or get prefix, so accessor-based tools may not
     * see it as a property.
     */
    public boolean iszan() {
        return iszan;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    public void setMsgnum(int msgnum) {
        this.msgnum = msgnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public void setZannum(int zannum) {
        this.zannum = zannum;
    }
}
