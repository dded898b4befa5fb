/*
 * Holds a reply made of code, msg and a result carrying a totalCount and a list of entries, each
 * with two names, an image, text, a picture path, a count, an isMessage flag and a uId. Unlike
 * ActivityDetail and ActivityDianZan, it declares no objectFromData and imports no JSON library,
 * so whatever deserializes it fills the private fields directly. With Gson, the field names are
 * the keys.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class ActivitySendMessage {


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

    public static class ResultBean {

        /**
         * Elements are this class's own nested PresentMessageListBean, not ActivityDetail's class
         * of the same simple name, so the two list types do not mix.
         */
        private List<PresentMessageListBean> presentMessageList;

        public List<PresentMessageListBean> getPresentMessageList() {
            return presentMessageList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Declared below the getter that returns it, and nothing here ties it to the size of
         * presentMessageList.
         */
        private int totalCount;

        public void setPresentMessageList(List<PresentMessageListBean> presentMessageList) {
            this.presentMessageList = presentMessageList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public static class PresentMessageListBean {
            private String addTime;
            private int count;
            /**
             * Boolean flag read from the key "isMessage". It is separate from the String field
             * message.
             */
            private boolean isMessage;
            private String message;
            private String name;
            private String perImg;
            private String perName;
            private String picPath;
            private int uId;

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

            /**
             * The boolean parameter is named message and shadows the String field of that name
             * inside this method. The unqualified assignment therefore writes the flag isMessage
             * and leaves the text untouched.
             */
            public void setIsMessage(boolean message) {
                isMessage = message;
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
}
