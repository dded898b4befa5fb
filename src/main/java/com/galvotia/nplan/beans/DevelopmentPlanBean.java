/*
 * Holds the development plan issue list as plain data: code, msg and result rows with id, title
 * and image. Each member only gets or sets its own field, so a missing key reads as null, or 0 for
 * ints.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * List of development plan issues.
 */
public class DevelopmentPlanBean {

    private int code;
    private String msg;
    private List<DevelopmentPlan> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DevelopmentPlan> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<DevelopmentPlan> result) {
        this.result = result;
    }

    public static class DevelopmentPlan {

        /**
         * Issue id; 0 when the key is missing.
         */
        private int id;
        private String title;
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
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
    }
}
