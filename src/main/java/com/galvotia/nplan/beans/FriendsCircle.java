/*
 * Holds a friends-circle feed reply as plain mutable objects: a top-level code and msg, plus a
 * ResultEntity that pairs one BasicInfoEntity with a list of ActivityEntity items. Every accessor
 * reads or writes a single field with no checks, copies or parsing. Nested lists and objects are
 * therefore shared by reference with whoever set them. Unset fields keep Java defaults: 0 for
 * ints, false for booleans, and null for strings, lists and nested objects. ActivityEntity's list
 * fields use types from ActivityDetail, and its event field uses a type from UserActivityBean.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Top-level reply wrapper; code and msg are stored as given, and nothing here ties their values to
 * whether result is null.
 */
public class FriendsCircle {

    private int code;
    private String msg;
    /**
     * Null until setResult runs, so callers must check it before reaching into the basic info or
     * activity list.
     */
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Groups the feed owner's basic info with the activity list; either may be null when never
     * set, so callers check each before reading.
     */
    public static class ResultEntity {

        private BasicInfoEntity basicInfo;
        /**
         * The order of items is whatever list the setter received; nothing here sorts, filters or
         * copies it.
         */
        private List<ActivityEntity> activity;

        public BasicInfoEntity getBasicInfo() {
            return basicInfo;
        }

        public List<ActivityEntity> getActivity() {
            return activity;
        }

        public void setBasicInfo(BasicInfoEntity basicInfo) {
            this.basicInfo = basicInfo;
        }

        public void setActivity(List<ActivityEntity> activity) {
            this.activity = activity;
        }

        /**
         * User header for the feed: an id, a name and an image string, each stored as given with
         * no validation.
         */
        public static class BasicInfoEntity {

            private int userId;
            private String userName;
            private String userImg;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }

        /**
         * One feed item; counts are plain ints with no lower bound, and media path strings stay
         * null until their setters run.
         */
        public static class ActivityEntity {

            private int id;
            /**
             * The item's own user id, held apart from BasicInfoEntity.userId; nothing here keeps
             * the two equal.
             */
            private int uId;
            private String userName;
            private String userImg;
            /**
             * Kept as a string; no date parsing or format check happens here.
             */
            private String addTime;
            /**
             * These four counters are independent of the lists: messageCount is not derived from
             * messageList, nor praiseCount from praiseList, so they can disagree.
             */
            private int praiseCount;
            private int scanCount;
            private int messageCount;
            private int presentCount;
            private String videoPath;
            private String audioPath;
            private String videoImg;
            /**
             * Read by both isDianZaned() and getIsDianZaned() and written by both setDianZaned and
             * setIsDianZaned, so either naming style sees the same value.
             */
            private boolean isDianZaned;
            /**
             * Returned as stored; no range of allowed values is enforced here.
             */
            private int rType;
            private String reTitle;
            private String fontContent;
            /**
             * getImgList returns this same list object, so edits to the returned list change this
             * item.
             */
            private List<String> imgList;
            /**
             * Null unless setHuoDongInfo was called; the type is nested in UserActivityBean, so
             * changes there change what this field holds.
             */
            private UserActivityBean.ResultBean.HuoDongInfo huoDongInfo;

            /**
             * Returns the stored list reference, or null if none was set; no empty list is
             * substituted.
             */
            public List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> getPraiseList() {
                return praiseList;
            }

            public void setPraiseList(List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList) {
                this.praiseList = praiseList;
            }

            /**
             * Backs getPraiseList and setPraiseList; declaring it after its accessors has no
             * effect on behavior.
             */
            private List<ActivityDetail.ResultBean.ActivityBean.PraiseListBean> praiseList;

            // The present/message list accessors are backed by messageList.
            public List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> getPresentMessageList() {
                return messageList;
            }

            /**
             * Writes the same field as setMessageList, so whichever of the two setters runs last
             * decides what both getters return.
             */
            public void setPresentMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList) {
                this.messageList = presentMessageList;
            }

            private List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> messageList;
            private List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList;

            public List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> getMessageList() {
                return messageList;
            }

            public void setMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> messageList) {
                this.messageList = messageList;
            }

            public UserActivityBean.ResultBean.HuoDongInfo getHuoDongInfo() {
                return huoDongInfo;
            }

            public void setHuoDongInfo(UserActivityBean.ResultBean.HuoDongInfo huoDongInfo) {
                this.huoDongInfo = huoDongInfo;
            }

            public int getId() {
                return id;
            }

            /**
             * Pairs the capital-U accessor names getUId and setUId with the lower-case uId field.
             */
            public int getUId() {
                return uId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getScanCount() {
                return scanCount;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public int getPresentCount() {
                return presentCount;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public String getAudioPath() {
                return audioPath;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public boolean isDianZaned() {
                return isDianZaned;
            }

            public int getRType() {
                return rType;
            }

            public String getReTitle() {
                return reTitle;
            }

            public String getFontContent() {
                return fontContent;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public boolean getIsDianZaned() {
                return this.isDianZaned;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUId(int uId) {
                this.uId = uId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setScanCount(int scanCount) {
                this.scanCount = scanCount;
            }

            public void setMessageCount(int messageCount) {
                this.messageCount = messageCount;
            }

            public void setPresentCount(int presentCount) {
                this.presentCount = presentCount;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public void setAudioPath(String audioPath) {
                this.audioPath = audioPath;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public void setDianZaned(boolean dianZaned) {
                isDianZaned = dianZaned;
            }

            public void setIsDianZaned(boolean isDianZaned) {
                this.isDianZaned = isDianZaned;
            }

            public void setRType(int rType) {
                this.rType = rType;
            }

            public void setReTitle(String reTitle) {
                this.reTitle = reTitle;
            }

            public void setFontContent(String fontContent) {
                this.fontContent = fontContent;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            /**
             * An ordinary property like the others, separate from reTitle; nothing copies one into
             * the other.
             */
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Nested record with a person name and image, uId, an isMessage flag, message text, a
             * name, a picture path, an addTime string and a count, all stored as given.
             */
            public static class PresentMessageListEntity {

                private String perName;
                private String perImg;
                private int uId;
                /**
                 * Exposed through getIsMessage and setIsMessage rather than an is-prefixed getter.
                 */
                private boolean isMessage;
                private String message;
                private String name;
                private String picPath;
                private String addTime;
                /**
                 * A plain int with no bounds; nothing ties it to any list size.
                 */
                private int count;

                public String getPerName() {
                    return perName;
                }

                public String getPerImg() {
                    return perImg;
                }

                public int getUId() {
                    return uId;
                }

                public boolean getIsMessage() {
                    return isMessage;
                }

                public String getMessage() {
                    return message;
                }

                public String getName() {
                    return name;
                }

                public String getPicPath() {
                    return picPath;
                }

                public String getAddTime() {
                    return addTime;
                }

                public int getCount() {
                    return count;
                }

                public void setPerName(String perName) {
                    this.perName = perName;
                }

                public void setPerImg(String perImg) {
                    this.perImg = perImg;
                }

                public void setUId(int uId) {
                    this.uId = uId;
                }

                public void setIsMessage(boolean isMessage) {
                    this.isMessage = isMessage;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPicPath(String picPath) {
                    this.picPath = picPath;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }

            /**
             * Minimal per-user record of image, name and uId; the three fields are independent and
             * unvalidated.
             */
            public static class PraiseListEntity {
                private String perImg;
                private String perName;
                private int uId;

                public String getPerImg() {
                    return perImg;
                }

                public String getPerName() {
                    return perName;
                }

                public int getUId() {
                    return uId;
                }

                public void setPerImg(String perImg) {
                    this.perImg = perImg;
                }

                public void setPerName(String perName) {
                    this.perName = perName;
                }

                public void setUId(int uId) {
                    this.uId = uId;
                }
            }
        }
    }
}
