/*
 * Holds the home index reply as plain data. The envelope's result carries two lists that share one
 * row type, so code reading a row works the same for both lists. Nothing is checked or converted;
 * missing keys read as null, or 0 for ints.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Reply of the home index call.
 */
public class HomeBean {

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

        private List<HotEventListBean> hotActivityList;
        /**
         * Uses the same row class as hotActivityList, so its rows carry a type too.
         */
        private List<HotEventListBean> indexBottom;

        public List<HotEventListBean> getHotActivityList() {
            return hotActivityList;
        }

        public List<HotEventListBean> getIndexBottom() {
            return indexBottom;
        }

        public void setHotActivityList(List<HotEventListBean> hotActivityList) {
            this.hotActivityList = hotActivityList;
        }

        public void setIndexBottom(List<HotEventListBean> indexBottom) {
            this.indexBottom = indexBottom;
        }

        /**
         * type 1 opens the detail screen, 2 the plot screen, 3 the seconds records.
         */
        public static class HotEventListBean {

            private int id;
            private String title;
            private String img;
            /**
             * A missing key reads as 0, which none of the listed screens uses; any other value is
             * kept as sent.
             */
            private int type;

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
        }
    }
}
