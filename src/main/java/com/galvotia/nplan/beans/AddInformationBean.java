/*
 * Holds the user information reply as plain data: an envelope of code and msg wraps one result,
 * and that result carries four profile sections. Each section is stored twice, as a typed row list
 * and as a String. Every member is a bare getter or setter over one field, with no checks or
 * conversion. A key absent from the reply therefore leaves its field null, or 0 for code.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Reply of the user information call. Each section comes twice: as a list (key with an
 * underscore) and as a String (same key without it). The screens show a list only when
 * its String twin is not null.
 */
public class AddInformationBean {

    /**
     * Status of the reply; an int, so a missing key reads as 0 rather than null.
     */
    private int code;
    /**
     * Message text of the reply, kept exactly as sent.
     */
    private String msg;
    /**
     * Single result object; null when the reply has no result key, so a caller must check it
     * before reading any section.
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
     * The two fields of each pair are set and read on their own, so nothing here keeps a list and
     * its String twin in step; a reply may fill one and leave the other null.
     */
    public static class ResultBean {

        /**
         * Rows of the artSpe section; may be null or empty whatever artSpeList holds.
         */
        private List<ArtSpeListBean> artSpe_List;
        /**
         * String twin of artSpe_List, stored as text and never parsed into the list.
         */
        private String artSpeList;
        /**
         * Certificate rows; filled only from the underscored key, never from certificateList.
         */
        private List<CertificateListBean> certificate_List;
        private String certificateList;
        /**
         * Education rows; null when the reply omits the underscored key.
         */
        private List<EduEducationListBean> eduEducation_List;
        private String eduEducationList;
        /**
         * Achievement rows; the same null rule holds as for the other three lists.
         */
        private List<AchievementListBean> achievement_List;
        private String achievementList;

        public List<ArtSpeListBean> getArtSpe_List() {
            return artSpe_List;
        }

        public String getArtSpeList() {
            return artSpeList;
        }

        public List<CertificateListBean> getCertificate_List() {
            return certificate_List;
        }

        public String getCertificateList() {
            return certificateList;
        }

        public List<EduEducationListBean> getEduEducation_List() {
            return eduEducation_List;
        }

        public String getEduEducationList() {
            return eduEducationList;
        }

        public List<AchievementListBean> getAchievement_List() {
            return achievement_List;
        }

        public String getAchievementList() {
            return achievementList;
        }

        public void setArtSpe_List(List<ArtSpeListBean> artSpe_List) {
            this.artSpe_List = artSpe_List;
        }

        public void setArtSpeList(String artSpeList) {
            this.artSpeList = artSpeList;
        }

        public void setCertificate_List(List<CertificateListBean> certificate_List) {
            this.certificate_List = certificate_List;
        }

        public void setCertificateList(String certificateList) {
            this.certificateList = certificateList;
        }

        public void setEduEducation_List(List<EduEducationListBean> eduEducation_List) {
            this.eduEducation_List = eduEducation_List;
        }

        public void setEduEducationList(String eduEducationList) {
            this.eduEducationList = eduEducationList;
        }

        public void setAchievement_List(List<AchievementListBean> achievement_List) {
            this.achievement_List = achievement_List;
        }

        public void setAchievementList(String achievementList) {
            this.achievementList = achievementList;
        }

        /**
         * Section row with one text field; a row without artName keeps it null.
         */
        public static class ArtSpeListBean {

            private String artName;

            public String getArtName() {
                return artName;
            }

            public void setArtName(String artName) {
                this.artName = artName;
            }
        }

        /**
         * Year and month are Strings, so the reply may carry them as numbers or as text.
         */
        public static class CertificateListBean {

            /**
             * Year and month sit in separate fields and are never checked against each other or
             * padded, so a row may carry a year without a month.
             */
            private String name;
            private String cfYear;
            private String cfMonth;

            public String getName() {
                return name;
            }

            public String getCfYear() {
                return cfYear;
            }

            public String getCfMonth() {
                return cfMonth;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCfYear(String cfYear) {
                this.cfYear = cfYear;
            }

            public void setCfMonth(String cfMonth) {
                this.cfMonth = cfMonth;
            }
        }

        /**
         * startdMonth is spelled with the extra d, as the adapter calls it.
         */
        public static class EduEducationListBean {

            /**
             * The period is four separate Strings; nothing here checks that the end comes after
             * the start, or that any part is present.
             */
            private String school;
            private String startYear;
            private String startdMonth;
            private String endYear;
            private String endMonth;

            public String getSchool() {
                return school;
            }

            public String getStartYear() {
                return startYear;
            }

            public String getStartdMonth() {
                return startdMonth;
            }

            public String getEndYear() {
                return endYear;
            }

            public String getEndMonth() {
                return endMonth;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setStartYear(String startYear) {
                this.startYear = startYear;
            }

            public void setStartdMonth(String startdMonth) {
                this.startdMonth = startdMonth;
            }

            public void setEndYear(String endYear) {
                this.endYear = endYear;
            }

            public void setEndMonth(String endMonth) {
                this.endMonth = endMonth;
            }
        }

        /**
         * Row of the achievement list (key achievement_List).
         */
        public static class AchievementListBean {

            /**
             * bm, danwei and zw are kept as sent; nothing here parses or checks them.
             */
            private String bm;
            private String danwei;
            private String zw;
            /**
             * The period has the same four parts as EduEducationListBean, but the month getter
             * here is getStartMonth, not getStartdMonth, so code handling both row types cannot
             * call one name for both.
             */
            private String startYear;
            private String startMonth;
            private String endYear;
            private String endMonth;

            public String getBm() {
                return bm;
            }

            public String getDanwei() {
                return danwei;
            }

            public String getZw() {
                return zw;
            }

            public String getStartYear() {
                return startYear;
            }

            public String getStartMonth() {
                return startMonth;
            }

            public String getEndYear() {
                return endYear;
            }

            public String getEndMonth() {
                return endMonth;
            }

            public void setBm(String bm) {
                this.bm = bm;
            }

            public void setDanwei(String danwei) {
                this.danwei = danwei;
            }

            public void setZw(String zw) {
                this.zw = zw;
            }

            public void setStartYear(String startYear) {
                this.startYear = startYear;
            }

            public void setStartMonth(String startMonth) {
                this.startMonth = startMonth;
            }

            public void setEndYear(String endYear) {
                this.endYear = endYear;
            }

            public void setEndMonth(String endMonth) {
                this.endMonth = endMonth;
            }
        }
    }
}
