/*
 * Display data for one user, with two constructors for two uses. One sets the gift image, time and
 * number; the other sets the personalized signature. Fields left unset by the chosen constructor
 * stay 0 or null.
 */
package com.galvotia.nplan.beans;

public class UserInfo {
    /**
     * Fields are public, so code can change them without the getters below.
     */
    public int headImageId;//头像资源id
    public int giftImageId;//礼物图片资源
    public String userName;//用户昵称
    public String number;
    public String personalizedSignature;//个性签名
    public String time;//时间

    /**
     * Time comes before number here, unlike the field order. Swapping the two still compiles
     * because both are Strings.
     */
    public UserInfo(int headImageId, int giftImageId, String userName, String time, String number) {
        this.headImageId = headImageId;
        this.giftImageId = giftImageId;
        this.userName = userName;
        this.time = time;
        this.number = number;
    }

    /**
     * Leaves giftImageId at 0 and time and number null.
     */
    public UserInfo(int headImageId, String userName, String personalizedSignature) {
        super();
        this.headImageId = headImageId;
        this.userName = userName;
        this.personalizedSignature = personalizedSignature;
    }

    public int getGiftImageId() {

        return giftImageId;
    }

    public int getHeadImageId() {
        return headImageId;
    }

    public String getNumber() {
        return number;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

}
