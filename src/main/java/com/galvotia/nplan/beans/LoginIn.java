/*
 * Holds a login reply: code and msg plus a ResultBean with a PersonBean, a TokenBean and a
 * separate token string. Each of the four classes offers a static objectFromData that hands a JSON
 * string to a new Gson. Gson fills the fields by matching JSON keys to field names. Renaming a
 * field therefore changes which key it reads, and keys absent from the input leave 0 or null.
 */
package com.galvotia.nplan.beans;

import com.google.gson.Gson;

public class LoginIn {

    private int code;
    private String msg;
    private ResultBean result;

    /**
     * Returns what new Gson().fromJson yields for str and LoginIn.class. A fresh Gson is made on every call
     * and nothing is cached.
     */
    public static LoginIn objectFromData(String str) {

        return new Gson().fromJson(str, LoginIn.class);
    }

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
     * Either nested bean stays null if its key is missing from the parsed input, so callers check
     * person and token before use.
     */
    public static class ResultBean {

        private PersonBean person;
        private TokenBean token;
        private String rongCloudToken;

        /**
         * Parses a string that holds only the result object, using the same per-call Gson pattern
         * as LoginIn.objectFromData.
         */
        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public PersonBean getPerson() {
            return person;
        }

        public TokenBean getToken() {
            return token;
        }

        public String getRongCloudToken() {
            return rongCloudToken;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        public void setToken(TokenBean token) {
            this.token = token;
        }

        public void setRongCloudToken(String rongCloudToken) {
            this.rongCloudToken = rongCloudToken;
        }

        public static class PersonBean {

            /**
             * The pNo and uId fields map to getPNo/getUId and setPNo/setUId. Gson reads and writes
             * the field names, not these accessor names.
             */
            private String pNo;
            private int uId;
            private String perName;
            private String perImg;

            public static PersonBean objectFromData(String str) {

                return new Gson().fromJson(str, PersonBean.class);
            }

            public String getPNo() {
                return pNo;
            }

            public int getUId() {
                return uId;
            }

            public String getPerName() {
                return perName;
            }

            public String getPerImg() {
                return perImg;
            }

            public void setPNo(String pNo) {
                this.pNo = pNo;
            }

            public void setUId(int uId) {
                this.uId = uId;
            }

            public void setPerName(String perName) {
                this.perName = perName;
            }

            public void setPerImg(String perImg) {
                this.perImg = perImg;
            }
        }

        public static class TokenBean {

            /**
             * Underscored field names are kept because Gson's default matching reads keys such as
             * access_token directly into them.
             */
            private String access_token;
            /**
             * Stored as given; nothing here turns it into an expiry time or checks it against a
             * clock.
             */
            private int expires_in;
            private String token_type;

            public static TokenBean objectFromData(String str) {

                return new Gson().fromJson(str, TokenBean.class);
            }

            public String getAccess_token() {
                return access_token;
            }

            public int getExpires_in() {
                return expires_in;
            }

            public String getToken_type() {
                return token_type;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public void setExpires_in(int expires_in) {
                this.expires_in = expires_in;
            }

            public void setToken_type(String token_type) {
                this.token_type = token_type;
            }
        }
    }
}
