/*
 * Holds the activities of one type as plain data: code, msg and a list of rows with id, title and
 * image. Each member is a bare getter or setter.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Activities of one type. result is null when there are none.
 */
public class FragmentActivitiesTypes {

    private int code;
    private String msg;
    /**
     * A caller must check this for null before iterating, since a type with no activities leaves
     * it unset.
     */
    private List<ResultFragmentActivitiesType> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultFragmentActivitiesType> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultFragmentActivitiesType> result) {
        this.result = result;
    }

    public static class ResultFragmentActivitiesType {

        /**
         * Activity id; reads 0 if the key is absent.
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
