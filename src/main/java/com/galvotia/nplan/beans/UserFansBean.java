/*
 * Plain holder for a status code, a message and a list of entries, each with an image path, a name
 * and a uId, accessed only through getters and setters. It has no parsing method, so a caller must
 * deserialize it with its own Gson call or similar.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class UserFansBean {
    private int code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up here.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String perImg;
        private String perName;
        /**
         * If the JSON is read with Gson's default naming, the key must be uId.
         */
        private int uId;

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
