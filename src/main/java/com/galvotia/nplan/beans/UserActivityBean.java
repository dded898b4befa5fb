/*
 * Gson-mapped holder for a response carrying a code, a message and a list of activity records. The
 * list's elements are ActivityDetail.ResultBean.ActivityBean, not the nested ResultBean declared
 * here. The nested ResultBean, HuoDongInfo and PraiseListBean mirror activity data (text, media
 * paths, counts, images, praises) through plain getters and setters. Each objectFromData builds a
 * fresh Gson and parses one JSON string. Gson matches JSON keys to field names by default, so
 * renaming a private field changes which key it reads.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

import java.util.List;

public class UserActivityBean {

    private int code;
    private String msg;
    /**
     * Gson fills this list with ActivityDetail's ActivityBean, so changes to the nested ResultBean
     * below do not affect what arrives here.
     */
    private List<ActivityDetail.ResultBean.ActivityBean> result;

    /**
     * Returns an ActivityDetail.ResultBean.ActivityBean, the element type of result, rather than a
     * UserActivityBean. A new Gson is created on every call.
     */
    public static ActivityDetail.ResultBean.ActivityBean objectFromData(String str) {

        // Gson returns null for a null or empty string, so callers get null rather than an
        // exception in that case.
        return new Gson().fromJson(str, ActivityDetail.ResultBean.ActivityBean.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ActivityDetail.ResultBean.ActivityBean> getResult() {
        return result;
    }

    public void setResult(List<ActivityDetail.ResultBean.ActivityBean> result) {
        this.result = result;
    }

    /**
     * No field of the outer class uses this type. It is only filled when a caller parses into it
     * directly, and its own objectFromData does not do that.
     */
    public static class ResultBean {

        /**
         * Keys missing from the JSON leave these fields at their defaults: null for strings and
         * lists, 0 for ints, false for the boolean.
         */
        private String fontContent;
        private String vwContent;
        private String reTitle;
        private String vwIntroduction;
        private String videoImg;
        private int id;
        /**
         * The JSON key must be exactly uId, with the same casing, for Gson to fill it.
         */
        private int uId;
        private String title;
        private int rType;
        private String videoPath;
        private HuoDongInfo huoDongInfo;
        private String addTime;
        private String audioPath;
        /**
         * Two accessor pairs below both read and write this one field, so either pair gives the
         * same value.
         */
        private boolean isDianZaned;
        private int praiseCount;
        private int messageCount;
        private int scanCount;
        private int presentCount;
        /**
         * An absent key leaves this list null rather than empty, so callers should check it before
         * iterating.
         */
        private List<String> imgList;
        private List<PraiseListBean> praiseList;
        /**
         * The element type comes from ActivityDetail and is not one of the nested classes here.
         */
        private List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList;

        /**
         * Like the outer method, this parses into ActivityDetail's ActivityBean, not into this
         * ResultBean, despite sitting inside it.
         */
        public static ActivityDetail.ResultBean.ActivityBean objectFromData(String str) {

            return new Gson().fromJson(str, ActivityDetail.ResultBean.ActivityBean.class);
        }

        public String getFontContent() {
            return fontContent;
        }

        public void setFontContent(String fontContent) {
            this.fontContent = fontContent;
        }

        public String getVwContent() {
            return vwContent;
        }

        public void setVwContent(String vwContent) {
            this.vwContent = vwContent;
        }

        public String getReTitle() {
            return reTitle;
        }

        public void setReTitle(String reTitle) {
            this.reTitle = reTitle;
        }

        public String getVwIntroduction() {
            return vwIntroduction;
        }

        public void setVwIntroduction(String vwIntroduction) {
            this.vwIntroduction = vwIntroduction;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUId() {
            return uId;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRType() {
            return rType;
        }

        public void setRType(int rType) {
            this.rType = rType;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public HuoDongInfo getHuoDongInfo() {
            return huoDongInfo;
        }

        public void setHuoDongInfo(HuoDongInfo huoDongInfo) {
            this.huoDongInfo = huoDongInfo;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        /**
         * Named after the field as spelled, with an extra "Is". Kept alongside
         * isDianZaned/setDianZaned further down.
         */
        public boolean isIsDianZaned() {
            return isDianZaned;
        }

        public void setIsDianZaned(boolean isDianZaned) {
            this.isDianZaned = isDianZaned;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }


        public int getPresentCount() {
            return presentCount;
        }

        public void setPresentCount(int presentCount) {
            this.presentCount = presentCount;
        }

        public int getScanCount() {
            return scanCount;
        }

        public void setScanCount(int scanCount) {
            this.scanCount = scanCount;
        }


        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        /**
         * Same field as isIsDianZaned; a setter from either pair changes what both getters return.
         */
        public boolean isDianZaned() {
            return isDianZaned;
        }

        public void setDianZaned(boolean dianZaned) {
            isDianZaned = dianZaned;
        }

        public List<PraiseListBean> getPraiseList() {
            return praiseList;
        }

        public void setPraiseList(List<PraiseListBean> praiseList) {
            this.praiseList = praiseList;
        }

        public List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> getPresentMessageList() {
            return presentMessageList;
        }

        public void setPresentMessageList(List<ActivityDetail.ResultBean.ActivityBean.PresentMessageListBean> presentMessageList) {
            this.presentMessageList = presentMessageList;
        }


        /**
         * Activity header embedded in a ResultBean: id, title and hdType.
         */
        public static class HuoDongInfo {

            private int id;
            private String title;
            private int hdType;

            /**
             * Unlike the ResultBean parsers, this one returns its own type. A fresh Gson is built
             * for each call.
             */
            public static HuoDongInfo objectFromData(String str) {

                return new Gson().fromJson(str, HuoDongInfo.class);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getHdType() {
                return hdType;
            }

            public void setHdType(int hdType) {
                this.hdType = hdType;
            }
        }

        /**
         * Entry of praiseList, holding an image path, a name and a uId.
         */
        public static class PraiseListBean {

            private String perImg;
            private String perName;
            private int uId;

            /**
             * Returns null for null or empty input, as Gson does.
             */
            public static PraiseListBean objectFromData(String str) {

                return new Gson().fromJson(str, PraiseListBean.class);
            }

            public String getPerImg() {
                return perImg;
            }

            public void setPerImg(String perImg) {
                this.perImg = perImg;
            }

            public String getPerName() {
                return perName;
            }

            public void setPerName(String perName) {
                this.perName = perName;
            }

            public int getUId() {
                return uId;
            }

            public void setUId(int uId) {
                this.uId = uId;
            }
        }

    }
}
