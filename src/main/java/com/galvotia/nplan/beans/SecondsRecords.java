/*
 * Holds one reply as plain fields: a status code, a message and one detail record that nests two
 * lists, the joined users and the videos. Only getters and setters are present, so every value
 * comes back exactly as it was set.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Reply of the plot / seconds records detail call.
 */
public class SecondsRecords {

    private int code;
    private String msg;
    /**
     * A single record; null until setResult is called.
     */
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * video is a URL. strPersonCount is the joined count as text.
     */
    public static class ResultEntity {

        /**
         * img, content and lyric have no default, unlike video, so their getters return null until
         * set.
         */
        private String img;
        private String content;
        /**
         * Being text, the count can't be compared or added here; a caller that needs a number must
         * parse it.
         */
        private String strPersonCount;
        private String lyric;
        /**
         * Starts as an empty string, so getVideo gives "" rather than null when setVideo is never
         * called; setVideo(null) still stores null.
         */
        private String video = "";
        /**
         * Both lists start null and stay so until set; they are independent and need not have the
         * same length.
         */
        private List<JoinUserModelEntity> joinUserModel;
        private List<VideoListEntity> videoList;

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getStrPersonCount() {
            return strPersonCount;
        }

        public String getLyric() {
            return lyric;
        }

        public String getVideo() {
            return video;
        }

        public List<JoinUserModelEntity> getJoinUserModel() {
            return joinUserModel;
        }

        public List<VideoListEntity> getVideoList() {
            return videoList;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStrPersonCount(String strPersonCount) {
            this.strPersonCount = strPersonCount;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setJoinUserModel(List<JoinUserModelEntity> joinUserModel) {
            this.joinUserModel = joinUserModel;
        }

        public void setVideoList(List<VideoListEntity> videoList) {
            this.videoList = videoList;
        }

        /**
         * One joined user: the numeric id and the user's image string.
         */
        public static class JoinUserModelEntity {

            private int userId;
            private String userImg;

            public int getUserId() {
                return userId;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }

        /**
         * Kept only as the element type of videoList; nothing reads its fields.
         */
        public static class VideoListEntity {
        }
    }
}
