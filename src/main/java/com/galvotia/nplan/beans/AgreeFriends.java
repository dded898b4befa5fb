package com.galvotia.nplan.beans;

/**
 * Request body for answering a friend request. id is the answering (logged-in) user, userID the
 * user who asked, nums the answer (1 = accept).
 */
public class AgreeFriends {

    private int id;
    private int userID;
    private int nums;

    public AgreeFriends(int id, int userID, int nums) {
        this.id = id;
        this.userID = userID;
        this.nums = nums;
    }

    public int getId() {
        return id;
    }

    public int getUserID() {
        return userID;
    }

    public int getNums() {
        return nums;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
