/*
 * Represents the activity type selection response: a code, a message and a list of
 * ResultSelectActivitiesType entries. Each entry has a description, an int sportType and a nested
 * list of SportListSelectActivitiesType items with an id, an image and a title. Callers walk
 * getResult(), then each entry's getSportList(). The sample shows an entry with a negative
 * sportType and an empty sport list, so an entry can exist with no sports.
 */
package com.galvotia.nplan.beans;

import java.util.List;

public class SelectActivitiesType {


    /**
     * code : 200
     * msg : 获取成功！
     */

    private int code;
    private String msg;
    private List<ResultSelectActivitiesType> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultSelectActivitiesType> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultSelectActivitiesType> result) {
        this.result = result;
    }

    public static class ResultSelectActivitiesType {
        /**
         * appActivityTypeDescrible : 口令红包
         * sportList : []
         * sportType : -15
         */

        private String appActivityTypeDescrible;
        /**
         * Signed int; the sample value is -15, so code that branches on it must not assume
         * non-negative values.
         */
        private int sportType;
        /**
         * sportId : 1
         * sportImg :
         * sportTile : 跑步
         */

        private List<SportListSelectActivitiesType> sportList;

        public String getAppActivityTypeDescrible() {
            return appActivityTypeDescrible;
        }

        /**
         * Can be an empty list, as in the sample, or null if never set, so check both before
         * indexing.
         */
        public List<SportListSelectActivitiesType> getSportList() {
            return sportList;
        }

        public int getSportType() {
            return sportType;
        }

        public void setAppActivityTypeDescrible(String appActivityTypeDescrible) {
            this.appActivityTypeDescrible = appActivityTypeDescrible;
        }

        public void setSportList(List<SportListSelectActivitiesType> sportList) {
            this.sportList = sportList;
        }

        public void setSportType(int sportType) {
            this.sportType = sportType;
        }

        /**
         * One selectable sport: a numeric id, an image path and a title, with no logic of its own.
         */
        public static class SportListSelectActivitiesType {
            private int sportId;
            private String sportImg;
            /**
             * The sample key is also sportTile, so the field name matches it.
             */
            private String sportTile;

            public int getSportId() {
                return sportId;
            }

            public String getSportImg() {
                return sportImg;
            }

            public String getSportTile() {
                return sportTile;
            }

            public void setSportId(int sportId) {
                this.sportId = sportId;
            }

            public void setSportImg(String sportImg) {
                this.sportImg = sportImg;
            }

            public void setSportTile(String sportTile) {
                this.sportTile = sportTile;
            }
        }
    }
}
