/*
 * Holds one page of top activity rows as plain data under the usual code, msg and result envelope;
 * every member is a bare getter or setter.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * One page of top activities.
 */
public class BestActivityBean {

    private int code;
    private String msg;
    private List<ResultBestActivity> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBestActivity> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBestActivity> result) {
        this.result = result;
    }

    /**
     * type picks the screen (1 and 4 detail, 2 plot, 3 seconds records). isUse 0 means the
     * activity is closed.
     */
    public static class ResultBestActivity {

        private int id;
        private String title;
        private String img;
        /**
         * Kept as a raw int. A value outside 1 to 4 is stored as sent, and a missing key reads as
         * 0, which matches none of the listed screens.
         */
        private int type;
        /**
         * A missing key also reads as 0, which looks the same as a closed activity.
         */
        private int isUse;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public int getIsUse() {
            return isUse;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }
    }
}
