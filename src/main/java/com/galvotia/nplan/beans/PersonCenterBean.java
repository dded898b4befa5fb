/*
 * Models the response for viewing any user's personal center: a status code, a message and a
 * ResultBean wrapping a single BasicInfoBean. The BasicInfoBean holds the profile image, name,
 * several counters and two text fields. Reading goes through two hops, getResult().getBasicInfo().
 * Either reference stays null when nothing sets it, so callers should check both before reading
 * profile values.
 */
package com.galvotia.nplan.beans;

/**
 * 访问任意用户的个人中心信息
 */
public class PersonCenterBean {


    /**
     * code : 200
     * msg :
     * result : {"basicInfo":{"perImg":"","perName":"","presentCount":2403503,"qiMingXing":"人来疯","ruKu":"2015年12月26日","totalByWatch":6,"totalFriend":23,"totalPresent":122362,"totalWatch":18}}
     */

    private int code;
    private String msg;
    /**
     * A single wrapper object rather than a list, so one response carries one profile.
     */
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

    /**
     * Only holds basicInfo, matching the extra nesting level of the result object in the sample.
     */
    public static class ResultBean {
        /**
         * basicInfo : {"perImg":"","perName":"","presentCount":2403503,"qiMingXing":"人来疯","ruKu":"2015年12月26日","totalByWatch":6,"totalFriend":23,"totalPresent":122362,"totalWatch":18}
         */

        private BasicInfoBean basicInfo;

        public BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(BasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        /**
         * Profile details. ruKu is a String, so the date text in the sample is kept as written and
         * never parsed into a date type here. qiMingXing is likewise free text.
         */
        public static class BasicInfoBean {
            /**
             * perImg :
             * perName :
             * presentCount : 2403503
             * qiMingXing : 人来疯
             * ruKu : 2015年12月26日
             * totalByWatch : 6
             * totalFriend : 23
             * totalPresent : 122362
             * totalWatch : 18
             */

            private String perImg;
            private String perName;
            /**
             * presentCount and totalPresent are separate ints; the sample gives 2403503 and
             * 122362, both well inside int range, and nothing here derives one from the other.
             */
            private int presentCount;
            private String qiMingXing;
            private String ruKu;
            private int totalByWatch;
            private int totalFriend;
            private int totalPresent;
            /**
             * Counters default to 0 when unset, so a missing counter cannot be told apart from a
             * real zero.
             */
            private int totalWatch;

            public String getPerImg() {
                return perImg;
            }

            public String getPerName() {
                return perName;
            }

            public int getPresentCount() {
                return presentCount;
            }

            public String getQiMingXing() {
                return qiMingXing;
            }

            public String getRuKu() {
                return ruKu;
            }

            public int getTotalByWatch() {
                return totalByWatch;
            }

            public int getTotalFriend() {
                return totalFriend;
            }

            public int getTotalPresent() {
                return totalPresent;
            }

            public int getTotalWatch() {
                return totalWatch;
            }

            public void setPerImg(String perImg) {
                this.perImg = perImg;
            }

            public void setPerName(String perName) {
                this.perName = perName;
            }

            public void setPresentCount(int presentCount) {
                this.presentCount = presentCount;
            }

            public void setQiMingXing(String qiMingXing) {
                this.qiMingXing = qiMingXing;
            }

            public void setRuKu(String ruKu) {
                this.ruKu = ruKu;
            }

            public void setTotalByWatch(int totalByWatch) {
                this.totalByWatch = totalByWatch;
            }

            public void setTotalFriend(int totalFriend) {
                this.totalFriend = totalFriend;
            }

            public void setTotalPresent(int totalPresent) {
                this.totalPresent = totalPresent;
            }

            public void setTotalWatch(int totalWatch) {
                this.totalWatch = totalWatch;
            }
        }
    }
}
