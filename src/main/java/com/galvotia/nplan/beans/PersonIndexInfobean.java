/*
 * Carries the response for a user's index page: a status code, a message and one ResultBean with
 * relationship flags and profile counters. The flags isFriend, isSelf and isWatch default to false
 * when unset, so a missing flag reads the same as an explicit false. popularity is a String, which
 * lets the value be text instead of a number, as in the sample.
 */
package com.galvotia.nplan.beans;

public class PersonIndexInfobean {


    /**
     * code : 200
     * msg :
     * result : {"isFriend":false,"isSelf":false,"perImg":"","perName":"","popularity":"隐私设置","totalByWatch":34,"totalFriend":20,"totalPresent":1,"totalWatch":6}
     */

    private int code;
    private String msg;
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
     * Relationship flags plus profile counters for the viewed user, all independent of each other.
     */
    public static class ResultBean {
        /**
         * isFriend : false
         * isSelf : false
         * perImg :
         * perName :
         * popularity : 隐私设置
         * totalByWatch : 34
         * totalFriend : 20
         * totalPresent : 1
         * totalWatch : 6
         */

        private boolean isFriend;
        private boolean isSelf;
        /**
         * isWatch has no key in the sample block above. It is read through isIsWatch, the same
         * pattern as isIsFriend and isIsSelf.
         */
        private boolean isWatch;

        public boolean isIsWatch() {
            return isWatch;
        }

        public void setIsWatch(boolean isWatch) {
            this.isWatch = isWatch;
        }

        private String perImg;
        private String perName;
        /**
         * Text rather than int, so callers that display it should not parse it as a number without
         * checking first.
         */
        private String popularity;
        private int totalByWatch;
        private int totalFriend;
        private int totalPresent;
        /**
         * Counters default to 0 when unset; the sample shows 34, 20, 1 and 6.
         */
        private int totalWatch;

        public boolean isIsFriend() {
            return isFriend;
        }

        public boolean isIsSelf() {
            return isSelf;
        }

        public String getPerImg() {
            return perImg;
        }

        public String getPerName() {
            return perName;
        }

        public String getPopularity() {
            return popularity;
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

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public void setIsSelf(boolean isSelf) {
            this.isSelf = isSelf;
        }

        public void setPerImg(String perImg) {
            this.perImg = perImg;
        }

        public void setPerName(String perName) {
            this.perName = perName;
        }

        public void setPopularity(String popularity) {
            this.popularity = popularity;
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
