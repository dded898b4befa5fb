/*
 * Holds the notice detail reply as plain data. The envelope carries one result with the notice
 * text fields, an enrolment state and a short list of label and value rows. No member checks or
 * converts anything, so absent keys read as null, or 0 for the ints.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Reply of the notice detail call.
 */
public class DetailInfoBean {

    private int code;
    private String msg;
    /**
     * Null when the reply has no result key.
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
     * canJoin: 0 expired, 1 may enrol now, 2 not allowed, 3 must complete info, 4 already
     * enrolled. perenInfo holds three rows in a fixed order: age, unit or school, referee.
     */
    public static class ResultBean {

        private String title;
        private String img;
        /**
         * Kept as text; nothing here parses it into a month.
         */
        private String effectiveMonth;
        private String content;
        /**
         * A missing key reads as 0, the same value as expired.
         */
        private int canJoin;
        /**
         * Given the fixed order, a row is found by its index, for example index 2 for the referee.
         * The list is not checked for length here, so a reply with fewer rows is stored as sent.
         */
        private List<PerenInfoBean> perenInfo;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getEffectiveMonth() {
            return effectiveMonth;
        }

        public String getContent() {
            return content;
        }

        public int getCanJoin() {
            return canJoin;
        }

        public List<PerenInfoBean> getPerenInfo() {
            return perenInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setEffectiveMonth(String effectiveMonth) {
            this.effectiveMonth = effectiveMonth;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCanJoin(int canJoin) {
            this.canJoin = canJoin;
        }

        public void setPerenInfo(List<PerenInfoBean> perenInfo) {
            this.perenInfo = perenInfo;
        }

        /**
         * name is the label, value the stored text (an age of "0" means unknown).
         */
        public static class PerenInfoBean {

            private String name;
            /**
             * Stored as text even for the age, so "0" has to be compared as a String or parsed
             * first.
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
