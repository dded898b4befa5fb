/*
 * Holds a reply with the same shape as ActivitySendMessage: code, msg, and a result with a
 * totalCount and a list of entries carrying two names, an image, text, a picture path, a count, an
 * isMessage flag and a uId. Its nested types, ResultEntity and PresentMessageListEntity, are
 * separate from the Bean classes, so values pass between the two replies only by copying field by
 * field. No factory method is declared, so the caller fills the object.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class ActivitySendPresent {


    private int code;
    private String msg;
    private ResultEntity result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public int getCode() {

        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {


        /**
         * Holds this class's own entry type. A List of ActivitySendMessage's entries is a
         * different generic type, and the setter does not accept it.
         */
        private List<PresentMessageListEntity> presentMessageList;
        /**
         * Stored independently of the size of presentMessageList.
         */
        private int totalCount;

        public void setPresentMessageList(List<PresentMessageListEntity> presentMessageList) {
            this.presentMessageList = presentMessageList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<PresentMessageListEntity> getPresentMessageList() {
            return presentMessageList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Nine plain fields with the setters declared before the getters. No accessor validates or
         * transforms a value.
         */
        public static class PresentMessageListEntity {


            private String addTime;
            private int count;
            private boolean isMessage;
            private String message;
            private String name;
            private String perImg;
            private String perName;
            private String picPath;
            private int uId;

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

            public String getAddTime() {
                return addTime;
            }

            public int getCount() {
                return count;
            }

            /**
             * Named getIsMessage, where the sibling classes use isIsMessage, so code moving
             * between the two reply types must change the call.
             */
            public boolean getIsMessage() {
                return isMessage;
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
        }

    }
}
