/*
 * Holds one reply as plain fields: a status code, a message and a single nested record of a user's
 * details. Every member is a getter or a setter, so nothing is checked or converted on the way in
 * or out.
 */
package com.galvotia.nplan.beans;

/**
 * Reply of the public user information call.
 */
public class PersonInfoBean {

    /**
     * code and msg are kept as received; nothing in this class reads code to decide whether the
     * call succeeded.
     */
    private int code;
    private String msg;
    /**
     * A single record, not a list; it stays null until setResult is called.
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
     * Every value is shown as text, so all are Strings. The fields from recPerson on are the
     * referee, unit and contact fields that BasicInfoActivity edits.
     */
    public static class ResultBean {

        private String name;
        private String sex;
        /**
         * Kept as text like the fields around it, so nothing here maps it to the numeric ids of
         * the nation list.
         */
        private String nation;
        /**
         * One string for province and city together; nothing here splits it into the two parts.
         */
        private String provinceCity;
        /**
         * Height and weight are strings, so no unit, number format or range is enforced; a caller
         * that needs numbers must parse them and handle text that isn't one.
         */
        private String height;
        private String weight;
        private String ageStage;
        private String personType;
        private String recPerson;
        private String recPersonPhone;
        /**
         * Stored and returned exactly as set, with no masking or format check.
         */
        private String idCard;
        private String schoolName;
        /**
         * phoneNumber, telephone and recPersonPhone are separate fields, and nothing here keeps
         * them consistent with each other.
         */
        private String phoneNumber;
        private String telephone;
        private String qq;
        private String wechat;
        private String workAdd;

        /**
         * Each getter returns the field as stored, or null when it was never set.
         */
        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getNation() {
            return nation;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getAgeStage() {
            return ageStage;
        }

        public String getPersonType() {
            return personType;
        }

        public String getRecPerson() {
            return recPerson;
        }

        public String getRecPersonPhone() {
            return recPersonPhone;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWorkAdd() {
            return workAdd;
        }

        /**
         * Each setter accepts any value, null and empty included, and replaces the earlier one.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setProvinceCity(String provinceCity) {
            this.provinceCity = provinceCity;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setAgeStage(String ageStage) {
            this.ageStage = ageStage;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }

        public void setRecPerson(String recPerson) {
            this.recPerson = recPerson;
        }

        public void setRecPersonPhone(String recPersonPhone) {
            this.recPersonPhone = recPersonPhone;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWorkAdd(String workAdd) {
            this.workAdd = workAdd;
        }
    }
}
