/*
 * Bundles two user ids and a mark string, all fixed at construction; the class exposes no getters
 * or setters.
 */
package com.galvotia.nplan.beans;

public class SearchConditionInfo {
    /**
     * fromUserId : 1
     * mark :
     * toUserID : 1
     */

    private int fromUserId;
    private int toUserID;
    private String mark;

    public SearchConditionInfo(int fromUserId, int toUserID, String mark) {
        this.fromUserId = fromUserId;
        this.toUserID = toUserID;
        this.mark = mark;
    }

}
