/*
 * Models a JSON reply as a tree of plain beans: ActivityDetail holds code, msg and a ResultBean,
 * which holds an ActivityBean and a BasicInfoBean, and ActivityBean in turn holds lists of
 * PraiseListBean and PresentMessageListBean. Data enters through objectFromData, where Gson builds
 * the whole tree in one pass by reflection. Gson writes the private fields directly by name, so
 * the field names form the JSON contract and the getters and setters serve only later callers.
 * Fields whose keys are absent stay at 0, false or null, so callers reading lists or nested beans
 * must expect null. ActivityDianZan reuses PraiseListBean from here.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

import java.util.List;

/**
 * Top level of the reply: code and msg sit beside result, and getResult returns null when the JSON
 * has no result object.
 */
public class ActivityDetail {


    /**
     * Read from the JSON key "code". It stays 0 when the key is missing, and callers cannot tell
     * that apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * The whole payload lives under this one field, and ResultBean's own fields map to keys inside
     * the JSON "result" object.
     */
    private ResultBean result;

    /**
     * Delegates to Gson.fromJson with this class as the target type. Each nested bean has the same kind of
     * factory for its own type.
     */
    public static ActivityDetail objectFromData(String str) {
        // A fresh Gson is built on each call and none is shared. Gson returns null for a null or
        // empty string and throws on malformed JSON, so callers must handle both cases before
        // walking the tree.
        return new Gson().fromJson(str, ActivityDetail.class);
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

    /**
     * Holds an ActivityBean and a BasicInfoBean, read from the keys "activity" and "basicInfo".
     * Either one is null when its key is absent.
     */
    public static class ResultBean {


        private ActivityBean activity;
        private BasicInfoBean basicInfo;


        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public void setBasicInfo(BasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        /**
         * Flat record of one activity made of text fields, media paths, counters and two lists.
         * Counters such as praiseCount and presentCount are stored as sent, and nothing here keeps
         * them equal to the sizes of praiseList or presentMessageList.
         */
        public static class ActivityBean {


            /**
             * Kept as the raw string from the JSON, and no date parsing happens here.
             */
            private String addTime;
            private String audioPath;
            private String fontContent;
            /**
             * Typed with a class nested in UserActivityBean, so the JSON under this key must
             * follow that class's fields rather than anything declared here.
             */
            private UserActivityBean.ResultBean.HuoDongInfo huoDongInfo;
            private int id;
            /**
             * Gson fills this in JSON array order. An absent key leaves it null rather than empty.
             */
            private List<String> imgList;
            /**
             * The field name, prefix included, is the JSON key, so Gson reads "isDianZaned". The
             * accessors drop the prefix (isDianZaned(), setDianZaned), but that does not change
             * the key.
             */
            private boolean isDianZaned;
            private int messageCount;
            private int praiseCount;
            private List<PraiseListBean> praiseList;
            private int presentCount;
            private List<PresentMessageListBean> presentMessageList;
            /**
             * Maps the key "rType" exactly, with a lowercase r followed by an uppercase T.
             * Renaming the field to JavaBean style would change the key Gson looks for.
             */
            private int rType;
            private String reTitle;
            private int scanCount;
            private String title;
            /**
             * Maps the key "uId". It has two getter spellings and two setter spellings below, and
             * all four touch this one field.
             */
            private int uId;
            private String userImg;
            private String userName;
            private String videoImg;
            private String videoPath;
            private String vwContent;
            private String vwIntroduction;


            public static ActivityBean objectFromData(String str) {
                return new Gson().fromJson(str, ActivityBean.class);
            }

            public String getAddTime() {
                return addTime;
            }

            public String getAudioPath() {
                return audioPath;
            }

            public String getFontContent() {
                return fontContent;
            }

            public UserActivityBean.ResultBean.HuoDongInfo getHuoDongInfo() {
                return huoDongInfo;
            }

            public int getId() {
                return id;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public List<PraiseListBean> getPraiseList() {
                return praiseList;
            }

            public int getPresentCount() {
                return presentCount;
            }

            public List<PresentMessageListBean> getPresentMessageList() {
                return presentMessageList;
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

            public String getVwContent() {
                return vwContent;
            }

            public String getVwIntroduction() {
                return vwIntroduction;
            }

            /**
             * Reads the same uId as getUId, so either spelling returns the same value.
             */
            public int getuId() {
                return uId;
            }

            public boolean isDianZaned() {
                return isDianZaned;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAudioPath(String audioPath) {
                this.audioPath = audioPath;
            }

            /**
             * Writes the isDianZaned field. The parameter name lacks the prefix, so the assignment
             * needs no this qualifier.
             */
            public void setDianZaned(boolean dianZaned) {
                isDianZaned = dianZaned;
            }

            public void setFontContent(String fontContent) {
                this.fontContent = fontContent;
            }

            public void setHuoDongInfo(UserActivityBean.ResultBean.HuoDongInfo huoDongInfo) {
                this.huoDongInfo = huoDongInfo;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public void setMessageCount(int messageCount) {
                this.messageCount = messageCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setPraiseList(List<PraiseListBean> praiseList) {
                this.praiseList = praiseList;
            }

            public void setPresentCount(int presentCount) {
                this.presentCount = presentCount;
            }

            public void setPresentMessageList(List<PresentMessageListBean> presentMessageList) {
                this.presentMessageList = presentMessageList;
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

            public void setVwContent(String vwContent) {
                this.vwContent = vwContent;
            }

            public void setVwIntroduction(String vwIntroduction) {
                this.vwIntroduction = vwIntroduction;
            }

            /**
             * Second setter for uId, matching getuId, and it writes the same field as setUId.
             */
            public void setuId(int uId) {
                this.uId = uId;
            }

            /**
             * One entry of praiseList, holding a name, an image and a uId. ActivityDianZan's
             * result reuses this exact type, so changing its fields changes how both replies are
             * parsed.
             */
            public static class PraiseListBean {


                private String perImg;
                private String perName;
                private int uId;

                public static PraiseListBean objectFromData(String str) {
                    return new Gson().fromJson(str, PraiseListBean.class);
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
             * One entry of presentMessageList. ActivitySendMessage and ActivitySendPresent declare
             * nested classes with the same nine fields, but they are separate types, so a list
             * from one reply cannot be assigned to another without copying.
             */
            public static class PresentMessageListBean {


                private String addTime;
                private int count;
                /**
                 * Read from the JSON key "isMessage". It is read through isIsMessage() and written
                 * through setIsMessage, and both names keep the full field name after the is or
                 * set prefix.
                 */
                private boolean isMessage;
                private String message;
                private String name;
                private String perImg;
                private String perName;
                private String picPath;
                private int uId;

                public static PresentMessageListBean objectFromData(String str) {
                    return new Gson().fromJson(str, PresentMessageListBean.class);
                }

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

                public String getPerImg() {
                    return perImg;
                }

                public String getPerName() {
                    return perName;
                }

                public String getPicPath() {
                    return picPath;
                }

                public int getUId() {
                    return uId;
                }

                public boolean isIsMessage() {
                    return isMessage;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setCount(int count) {
                    this.count = count;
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

                public void setPerImg(String perImg) {
                    this.perImg = perImg;
                }

                public void setPerName(String perName) {
                    this.perName = perName;
                }

                public void setPicPath(String picPath) {
                    this.picPath = picPath;
                }

                public void setUId(int uId) {
                    this.uId = uId;
                }
            }
        }

        /**
         * Three flags plus a name and an image, parsed from the "basicInfo" object. Each flag is
         * false when its key is absent.
         */
        public static class BasicInfoBean {


            /**
             * The field names, including the is prefix, are the JSON keys. The accessors below
             * repeat the prefix, giving names such as isIsFriend.
             */
            private boolean isFriend;
            private boolean isSelf;
            private boolean isWatch;
            private String perImg;
            private String perName;

            public static BasicInfoBean objectFromData(String str) {
                return new Gson().fromJson(str, BasicInfoBean.class);
            }

            public String getPerImg() {
                return perImg;
            }

            public String getPerName() {
                return perName;
            }

            public boolean isIsFriend() {
                return isFriend;
            }

            public boolean isIsSelf() {
                return isSelf;
            }

            public boolean isIsWatch() {
                return isWatch;
            }

            public void setIsFriend(boolean isFriend) {
                this.isFriend = isFriend;
            }

            public void setIsSelf(boolean isSelf) {
                this.isSelf = isSelf;
            }

            public void setIsWatch(boolean isWatch) {
                this.isWatch = isWatch;
            }

            public void setPerImg(String perImg) {
                this.perImg = perImg;
            }

            public void setPerName(String perName) {
                this.perName = perName;
            }
        }
    }
}
