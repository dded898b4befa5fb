/*
 * Holds the decoded personal tag type response: a status code, a message and a list of ResultBean
 * groups, each with its own order, id, optional name and a nested list of PTypeListBean entries.
 * Data is read top-down: callers take getResult(), then each group's getPTypeList(), and read the
 * entry fields from there. Every level is a plain holder with no logic and no validation, so
 * anything left unset keeps Java's defaults: 0 for int, null for String and List. The sample in
 * the class comment shows one group whose list has nineteen entries, each with displayOrder,
 * isVisible, pTypeId, pTypeName and upId.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * 个人标签类型名称
 */
public class PerTypeListBean {


    /**
     * code : 200
     * msg : 
     * result : [{"displayOrder":1,"pTypeId":1,"pTypeList":[{"displayOrder":1,"isVisible":1,"pTypeId":1,"pTypeName":"汉","upId":0},{"displayOrder":2,"isVisible":1,"pTypeId":2,"pTypeName":"白","upId":0},{"displayOrder":3,"isVisible":1,"pTypeId":3,"pTypeName":"白娘子","upId":1},{"displayOrder":4,"isVisible":1,"pTypeId":4,"pTypeName":"白娘43子","upId":1},{"displayOrder":5,"isVisible":1,"pTypeId":5,"pTypeName":"白娘11子","upId":1},{"displayOrder":6,"isVisible":1,"pTypeId":6,"pTypeName":"性别","upId":0},{"displayOrder":7,"isVisible":1,"pTypeId":7,"pTypeName":"男","upId":6},{"displayOrder":8,"isVisible":1,"pTypeId":8,"pTypeName":"男","upId":6},{"displayOrder":9,"isVisible":1,"pTypeId":9,"pTypeName":"女菩萨","upId":6},{"displayOrder":10,"isVisible":1,"pTypeId":10,"pTypeName":"发生啊","upId":0},{"displayOrder":11,"isVisible":1,"pTypeId":11,"pTypeName":"分啊啊啊啊啊啊","upId":1},{"displayOrder":12,"isVisible":1,"pTypeId":12,"pTypeName":"分啊啊啊啊啊啊啊啊啊啊啊","upId":2},{"displayOrder":13,"isVisible":1,"pTypeId":13,"pTypeName":"分啊府","upId":6},{"displayOrder":14,"isVisible":1,"pTypeId":15,"pTypeName":"分啊","upId":6},{"displayOrder":15,"isVisible":1,"pTypeId":16,"pTypeName":"发发发","upId":0},{"displayOrder":16,"isVisible":1,"pTypeId":17,"pTypeName":"发发单反","upId":0},{"displayOrder":17,"isVisible":1,"pTypeId":18,"pTypeName":"发发单反风格个男的武汉人","upId":0},{"displayOrder":20,"isVisible":1,"pTypeId":19,"pTypeName":"发发单反风格个男的武汉人风格","upId":2},{"displayOrder":22,"isVisible":1,"pTypeId":20,"pTypeName":"发发单反风格个男的武汉人风格啊啊啊啊啊","upId":0}]}]
     */

    private int code;
    /**
     * Message text from the server; it stays null when nothing sets it.
     */
    private String msg;
    /**
     * Outer list of type groups, which holds a single group in the sample. It stays null if no
     * result is set, so check for null before iterating.
     */
    private List<ResultBean> result;

    /**
     * Status code; the sample uses 200, and it reads 0 when never set because int fields default
     * to 0.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One type group. Its pTypeName field has no key in the sample group, so for such data it
     * stays null while displayOrder and pTypeId carry the group's values.
     */
    public static class ResultBean {
        /**
         * displayOrder : 1
         * pTypeId : 1
         * pTypeList : [{"displayOrder":1,"isVisible":1,"pTypeId":1,"pTypeName":"汉","upId":0},{"displayOrder":2,"isVisible":1,"pTypeId":2,"pTypeName":"白","upId":0},{"displayOrder":3,"isVisible":1,"pTypeId":3,"pTypeName":"白娘子","upId":1},{"displayOrder":4,"isVisible":1,"pTypeId":4,"pTypeName":"白娘43子","upId":1},{"displayOrder":5,"isVisible":1,"pTypeId":5,"pTypeName":"白娘11子","upId":1},{"displayOrder":6,"isVisible":1,"pTypeId":6,"pTypeName":"性别","upId":0},{"displayOrder":7,"isVisible":1,"pTypeId":7,"pTypeName":"男","upId":6},{"displayOrder":8,"isVisible":1,"pTypeId":8,"pTypeName":"男","upId":6},{"displayOrder":9,"isVisible":1,"pTypeId":9,"pTypeName":"女菩萨","upId":6},{"displayOrder":10,"isVisible":1,"pTypeId":10,"pTypeName":"发生啊","upId":0},{"displayOrder":11,"isVisible":1,"pTypeId":11,"pTypeName":"分啊啊啊啊啊啊","upId":1},{"displayOrder":12,"isVisible":1,"pTypeId":12,"pTypeName":"分啊啊啊啊啊啊啊啊啊啊啊","upId":2},{"displayOrder":13,"isVisible":1,"pTypeId":13,"pTypeName":"分啊府","upId":6},{"displayOrder":14,"isVisible":1,"pTypeId":15,"pTypeName":"分啊","upId":6},{"displayOrder":15,"isVisible":1,"pTypeId":16,"pTypeName":"发发发","upId":0},{"displayOrder":16,"isVisible":1,"pTypeId":17,"pTypeName":"发发单反","upId":0},{"displayOrder":17,"isVisible":1,"pTypeId":18,"pTypeName":"发发单反风格个男的武汉人","upId":0},{"displayOrder":20,"isVisible":1,"pTypeId":19,"pTypeName":"发发单反风格个男的武汉人风格","upId":2},{"displayOrder":22,"isVisible":1,"pTypeId":20,"pTypeName":"发发单反风格个男的武汉人风格啊啊啊啊啊","upId":0}]
         */

        private int displayOrder;
        private int pTypeId;
        /**
         * Entries of this group in the order they were supplied; the getter and setter hand the
         * list over by reference, without copying it.
         */
        private List<PTypeListBean> pTypeList;
        private String pTypeName;

        public int getDisplayOrder() {
            return displayOrder;
        }

        public int getPTypeId() {
            return pTypeId;
        }

        public List<PTypeListBean> getPTypeList() {
            return pTypeList;
        }

        public String getPTypeName() {
            return pTypeName;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setPTypeId(int pTypeId) {
            this.pTypeId = pTypeId;
        }

        public void setPTypeList(List<PTypeListBean> pTypeList) {
            this.pTypeList = pTypeList;
        }

        public void setPTypeName(String pTypeName) {
            this.pTypeName = pTypeName;
        }

        /**
         * Single tag type entry with its own order, visibility, id, name and upId, all held as
         * plain values with no cross-checks between entries.
         */
        public static class PTypeListBean {
            /**
             * displayOrder : 1
             * isVisible : 1
             * pTypeId : 1
             * pTypeName : 汉
             * upId : 0
             */

            private int displayOrder;
            /**
             * Held as a number rather than a boolean, so callers compare it against 1 (every
             * sample entry uses 1) instead of testing a flag; it reads 0 if never set.
             */
            private int isVisible;
            private int pTypeId;
            private String pTypeName;
            /**
             * Kept as a plain int. The sample uses 0, 1, 2 and 6, and nothing here checks that the
             * value matches any entry's pTypeId.
             */
            private int upId;

            public int getDisplayOrder() {
                return displayOrder;
            }

            public int getIsVisible() {
                return isVisible;
            }

            public int getPTypeId() {
                return pTypeId;
            }

            public String getPTypeName() {
                return pTypeName;
            }

            public int getUpId() {
                return upId;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public void setIsVisible(int isVisible) {
                this.isVisible = isVisible;
            }

            public void setPTypeId(int pTypeId) {
                this.pTypeId = pTypeId;
            }

            public void setPTypeName(String pTypeName) {
                this.pTypeName = pTypeName;
            }

            public void setUpId(int upId) {
                this.upId = upId;
            }
        }
    }
}
