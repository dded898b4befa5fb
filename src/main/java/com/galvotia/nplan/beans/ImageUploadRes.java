/*
 * Holds an upload reply: a code and msg plus one ResultImageUploadRes describing the stored
 * activity record. The nested record keeps 24 fields as ints, strings and one boolean. Each field
 * is reached through a matching getter and setter that store and return the value unchanged.
 * Nothing converts between types, parses times, or checks that counts, ids or paths are consistent
 * with each other.
 */
package com.galvotia.nplan.beans;

public class ImageUploadRes {
    private int code;
    private String msg;
    /**
     * Null until setResult runs; callers must check it before reading the nested record.
     */
    private ResultImageUploadRes result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultImageUploadRes getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultImageUploadRes result) {
        this.result = result;
    }

    /**
     * Field names mix upper-case starts with lower-case isPublic and uId. Accessor names follow
     * each field name with its first letter capitalised: uId maps to getUId, and isPublic maps to
     * isIsPublic and setIsPublic.
     */
    public static  class ResultImageUploadRes {

        private int ActivitySource;
        private String ActivityTitle;
        private int ActivityType;
        /**
         * Addtime and PublishTime are both plain strings; nothing here parses them or orders one
         * against the other.
         */
        private String Addtime;
        private int CheckPerson;
        /**
         * The four path fields (FLVFilePath, ImgPath, MP4FilePath, OrgFilePath) are independent
         * strings; setting one does not fill or clear the others.
         */
        private String FLVFilePath;
        private String FontContent;
        private int Id;
        private String ImgPath;
        /**
         * IsCheck and IsDelete are ints, not booleans, so any integer is stored as given, and
         * callers decide which values count as set.
         */
        private int IsCheck;
        private int IsDelete;
        private String MP4FilePath;
        /**
         * MessageCount, PraiseCount, PresentCount and ScanCount are plain ints with no lower bound
         * and no link to any list.
         */
        private int MessageCount;
        private String OrgFilePath;
        private int PraiseCount;
        private int PresentCount;
        private String PublishTime;
        /**
         * ReTitle and ActivityTitle are separate fields; neither is copied into the other.
         */
        private String ReTitle;
        private String Remark;
        private int ScanCount;
        private int SportItemId;
        private String SportTableName;
        /**
         * The only boolean in the record; its getter is isIsPublic because the field name already
         * starts with is.
         */
        private boolean isPublic;
        private int uId;

        public int getActivitySource() {
            return ActivitySource;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public String getAddtime() {
            return Addtime;
        }

        public int getCheckPerson() {
            return CheckPerson;
        }

        public String getFLVFilePath() {
            return FLVFilePath;
        }

        public String getFontContent() {
            return FontContent;
        }

        public int getId() {
            return Id;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public int getIsCheck() {
            return IsCheck;
        }

        public int getIsDelete() {
            return IsDelete;
        }

        public String getMP4FilePath() {
            return MP4FilePath;
        }

        public int getMessageCount() {
            return MessageCount;
        }

        public String getOrgFilePath() {
            return OrgFilePath;
        }

        public int getPraiseCount() {
            return PraiseCount;
        }

        public int getPresentCount() {
            return PresentCount;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public String getReTitle() {
            return ReTitle;
        }

        public String getRemark() {
            return Remark;
        }

        public int getScanCount() {
            return ScanCount;
        }

        public int getSportItemId() {
            return SportItemId;
        }

        public String getSportTableName() {
            return SportTableName;
        }

        public int getUId() {
            return uId;
        }

        public boolean isIsPublic() {
            return isPublic;
        }

        public void setActivitySource(int ActivitySource) {
            this.ActivitySource = ActivitySource;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public void setActivityType(int ActivityType) {
            this.ActivityType = ActivityType;
        }

        public void setAddtime(String Addtime) {
            this.Addtime = Addtime;
        }

        public void setCheckPerson(int CheckPerson) {
            this.CheckPerson = CheckPerson;
        }

        public void setFLVFilePath(String FLVFilePath) {
            this.FLVFilePath = FLVFilePath;
        }

        public void setFontContent(String FontContent) {
            this.FontContent = FontContent;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public void setIsCheck(int IsCheck) {
            this.IsCheck = IsCheck;
        }

        public void setIsDelete(int IsDelete) {
            this.IsDelete = IsDelete;
        }

        public void setIsPublic(boolean isPublic) {
            this.isPublic = isPublic;
        }

        public void setMP4FilePath(String MP4FilePath) {
            this.MP4FilePath = MP4FilePath;
        }

        public void setMessageCount(int MessageCount) {
            this.MessageCount = MessageCount;
        }

        public void setOrgFilePath(String OrgFilePath) {
            this.OrgFilePath = OrgFilePath;
        }

        public void setPraiseCount(int PraiseCount) {
            this.PraiseCount = PraiseCount;
        }

        public void setPresentCount(int PresentCount) {
            this.PresentCount = PresentCount;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public void setReTitle(String ReTitle) {
            this.ReTitle = ReTitle;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public void setScanCount(int ScanCount) {
            this.ScanCount = ScanCount;
        }

        public void setSportItemId(int SportItemId) {
            this.SportItemId = SportItemId;
        }

        public void setSportTableName(String SportTableName) {
            this.SportTableName = SportTableName;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }
    }
}
