/*
 * Models the activity detail response: a status code, a message and one ResultTheNewBean holding
 * the posting user's basic info and a list of activity items. The activity list is typed with
 * ActivityDetail.ResultBean.ActivityBean, so items read from it are of that class.
 * ActivityTheNewBean and its nested HuoDongInfo, MessageList, PresentList and PraiseList beans
 * form a separate set of holders declared here. Every bean is a passive holder: values go in
 * through setters and come back through getters that return the stored references without copies,
 * and unset values stay 0, false or null.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * 获取动态详情
 */
public class TheNewBean {

    /**
     * code : 200
     * msg : 获取成功！
     * result : {"activity":[...],"basicInfo":{"userId":3,"userImg":"","userName":""}}
     */

    private int code;
    private String msg;
    /**
     * A single result object, not a list, which stays null until set.
     */
    private ResultTheNewBean result;

    /**
     * The sample code is 200; an unset code reads 0.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultTheNewBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultTheNewBean result) {
        this.result = result;
    }

    /**
     * Combines the author block and the activity items; either one may be null without the other.
     */
    public static class ResultTheNewBean {
        /**
         * activity : [...]
         * basicInfo : {"userId":3,"userImg":"","userName":""}
         */

        private BasicInfoTheNewBean basicInfo;
        /**
         * addTime :
         * audioPath :
         * fontContent :
         * huoDongInfo : {"hdType":0,"id":0,"title":""}
         * id : 231
         * imgList : []
         * isDianZaned : false
         * messageCount : 0
         * praiseCount : 0
         * praiseList : []
         * presentCount : 0
         * presentList : []
         * rType : 20
         * reTitle : 状态更新
         * scanCount : 0
         * title : QTCAP提交法国队加油：时代变迁，地心引力也变了
         * uId : 3
         * userImg :
         * userName :
         * videoImg :
         * videoPath :
         */

        private List<ActivityDetail.ResultBean.ActivityBean> activity;

        /**
         * The element type comes from ActivityDetail rather than ActivityTheNewBean below, so
         * items here expose whatever that class defines. Changing the type changes every caller
         * that reads items from this list.
         */
        public List<ActivityDetail.ResultBean.ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityDetail.ResultBean.ActivityBean> activity) {
            this.activity = activity;
        }

        public BasicInfoTheNewBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(BasicInfoTheNewBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        /**
         * Author of the activities: a numeric id plus image and name text. In the sample, userId 3
         * equals the sample item's uId, but nothing here enforces that match.
         */
        public static class BasicInfoTheNewBean {
            /**
             * userId : 3
             * userImg :
             * userName :
             */

            private int userId;
            private String userImg;
            private String userName;


            /**
             * Reads 0 when unset, which callers cannot tell apart from a real id of 0.
             */
            public int getUserId() {
                return userId;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }

        /**
         * Flat holder for one activity item: counters, media paths, text, a like flag and three
         * nested lists. Counts such as praiseCount are stored apart from the lists, and the class
         * never reconciles a count with the size of the matching list.
         */
        public static class ActivityTheNewBean {
            /**
             * Time is kept as text, so sorting or comparing items by it needs parsing elsewhere.
             */
            private String addTime;
            private String audioPath;
            private String fontContent;
            /**
             * Nested activity link; its hdType and id are 0 in the sample.
             */
            private HuoDongInfoTheNewBean huoDongInfo;
            private int id;
            private int messageCount;
            private int presentCount;
            /**
             * messageCount, presentCount and praiseCount are plain ints that default to 0 and are
             * never derived from the lists.
             */
            private int praiseCount;
            /**
             * Read through getRType and written through setRType. The sample pairs 20 with a
             * reTitle text, and nothing here maps numbers to titles.
             */
            private int rType;
            private String reTitle;
            private int scanCount;
            private String title;
            /**
             * Read through getUId and written through setUId; it stays 0 when unset.
             */
            private int uId;
            private String userImg;
            private String userName;
            private String videoImg;
            /**
             * Media paths are plain strings with no check that they are well formed; they stay
             * null when unset.
             */
            private String videoPath;
            /**
             * Image paths as plain strings; null until set, and possibly an empty list as in the
             * sample.
             */
            private List<String> imgList;
            /**
             * Defaults to false when unset; read through isIsDianZaned.
             */
            private boolean isDianZaned; // 是否赞过
            private List<PraiseListTheNewBean> praiseList;
            /**
             * Accessed through getMessageList and setMessageList, whose names differ from this
             * field. Its elements use ActivityDetail's PresentMessageListBean, not the
             * MessageListTheNewBean declared below.
             */
            private List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList;
            /**
             * Gift records, each carrying its own count, so a total needs the counts summed.
             */
            private List<PresentListTheNewBean> presentList;

            public String getAddTime() {
                return addTime;
            }

            public String getAudioPath() {
                return audioPath;
            }

            public String getFontContent() {
                return fontContent;
            }

            public HuoDongInfoTheNewBean getHuoDongInfo() {
                return huoDongInfo;
            }

            public int getId() {
                return id;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public int getPresentCount() {
                return presentCount;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getRType() {
                return rType;
            }

            public String getReTitle() {
                return reTitle;
            }

            public int getScanCount() {
                return scanCount;
            }

            public String getTitle() {
                return title;
            }

            public int getUId() {
                return uId;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public boolean isIsDianZaned() {
                return isDianZaned;
            }

            public List<PraiseListTheNewBean> getPraiseList() {
                return praiseList;
            }

            public List<PresentListTheNewBean> getPresentList() {
                return presentList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAudioPath(String audioPath) {
                this.audioPath = audioPath;
            }

            public void setFontContent(String fontContent) {
                this.fontContent = fontContent;
            }

            public void setHuoDongInfo(HuoDongInfoTheNewBean huoDongInfo) {
                this.huoDongInfo = huoDongInfo;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMessageCount(int messageCount) {
                this.messageCount = messageCount;
            }

            public void setPresentCount(int presentCount) {
                this.presentCount = presentCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setRType(int rType) {
                this.rType = rType;
            }

            public void setReTitle(String reTitle) {
                this.reTitle = reTitle;
            }

            public void setScanCount(int scanCount) {
                this.scanCount = scanCount;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUId(int uId) {
                this.uId = uId;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public void setIsDianZaned(boolean isDianZaned) {
                this.isDianZaned = isDianZaned;
            }

            public void setPraiseList(List<PraiseListTheNewBean> praiseList) {
                this.praiseList = praiseList;
            }

            public void setPresentList(List<PresentListTheNewBean> presentList) {
                this.presentList = presentList;
            }

            public List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> getMessageList() {
                return presentMessageList;
            }

            public void setMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList) {
                this.presentMessageList = presentMessageList;
            }

            /**
             * Small nested link holding a type code, an id and a title; the ints default to 0 and
             * the title to null.
             */
            public static class HuoDongInfoTheNewBean {
                /**
                 * hdType : 0
                 * id : 0
                 * title :
                 */

                private int hdType;
                private int id;
                private String title;

                public int getHdType() {
                    return hdType;
                }

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public void setHdType(int hdType) {
                    this.hdType = hdType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Comment entry shape: time, text, author image and name, and a numeric user id, all
             * plain values.
             */
            public static class MessageListTheNewBean {
                private String addTime;
                private String message;
                private String perImg;
                private String perName;
                /**
                 * Read through getUId and written through setUId.
                 */
                private int uId;

                public String getAddTime() {
                    return addTime;
                }

                public String getMessage() {
                    return message;
                }

                public String getPerImg() {
                    return perImg;
                }

                public String getPerName() {
                    return perName;
                }

                public int getUId() {
                    return uId;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setMessage(String message) {
                    this.message = message;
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

            /**
             * One gift record: name, picture path, quantity, sender id and name, an optional
             * message and a time. The sample shows a single record with count 1.
             */
            public static class PresentListTheNewBean {
                /**
                 * addTime :
                 * count : 1
                 * message :
                 * name : 朗姆酒
                 * perName :
                 * picPath :
                 * sendUserId : 10
                 */

                private String addTime;
                /**
                 * Quantity for this record only; adding across records is left to the caller.
                 */
                private int count;
                private String message;
                private String name;
                private String perName;
                private String picPath;
                /**
                 * Numeric id of the sender; the sample value is 10, and 0 means it was never set.
                 */
                private int sendUserId;

                public String getAddTime() {
                    return addTime;
                }

                public int getCount() {
                    return count;
                }

                public String getMessage() {
                    return message;
                }

                public String getName() {
                    return name;
                }

                public String getPerName() {
                    return perName;
                }

                public String getPicPath() {
                    return picPath;
                }

                public int getSendUserId() {
                    return sendUserId;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPerName(String perName) {
                    this.perName = perName;
                }

                public void setPicPath(String picPath) {
                    this.picPath = picPath;
                }

                public void setSendUserId(int sendUserId) {
                    this.sendUserId = sendUserId;
                }
            }

            /**
             * One like entry: the liker's image, name and numeric uId.
             */
            public static class PraiseListTheNewBean {

                /**
                 * perImg :
                 * perName :
                 * uId : 33
                 */

                private String perImg;
                private String perName;
                /**
                 * Read through getUId and written through setUId; it stays 0 when unset.
                 */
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
