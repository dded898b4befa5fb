/*
 * Holds a friend-list reply: code, msg and a list of ResultEntity users, each with a display name,
 * an optional pinyin name, a flag, an id and an image. ResultEntity has no no-argument
 * constructor, so every instance starts from a name passed in.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class FriendsList {

        private int code;
        private String msg;
        /**
         * getResult returns this same reference; it stays null until setResult runs.
         */
        private List<ResultEntity> result;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ResultEntity> getResult() {
            return result;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(List<ResultEntity> result) {
            this.result = result;
        }

        /**
         * Every construction path sets UserName. UserFlag starts false, UserID starts at 0 and
         * UserImg starts null until their setters run.
         */
        public static class ResultEntity {
            private String pinYinName;
            private boolean UserFlag;
            private int UserID;
            private String UserName;
            private String UserImg;

            /**
             * Leaves pinYinName null, so callers reading getPinYinName must handle null; the
             * two-argument form sets both values at once.
             */
            public ResultEntity(  String name) {
                UserName=name;
            }
            public ResultEntity(  String name,String pinYinName) {
                UserName=name;
                this.pinYinName = pinYinName;
            }

            public String getPinYinName() {
                return pinYinName;
            }

            public int getUserID() {
                return UserID;
            }

            public String getUserImg() {
                return UserImg;
            }

            public String getUserName() {
                return UserName;
            }

            public boolean isUserFlag() {
                return UserFlag;
            }

            public void setPinYinName(String pinYinName) {
                this.pinYinName = pinYinName;
            }

            public void setUserFlag(boolean userFlag) {
                UserFlag = userFlag;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public void setUserImg(String UserImg) {
                this.UserImg = UserImg;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }
        }

}
