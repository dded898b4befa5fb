/*
 * Gives the shared add/change form two rows for one certificate: the name, edited as text in
 * ChangePersonalInfoActivity, and the year and month it was obtained, picked from a date picker.
 * Row 0 is the name and row 1 the date in each row method.
 */
package com.galvotia.nplan.activitys;

import android.text.TextUtils;

import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

/**
 * Adds or changes one certificate (证书): its name and the year and month it was obtained.
 */
public class AddCertificateActivity extends BaseAddInfoActivity<AddInformationBean.ResultBean.CertificateListBean> {

    /** Result code of the "certificateName" type in ChangePersonalInfoActivity. */
    private static final int CERTIFICATE_NAME = 27;

    @Override
    protected String getSectionKey() {
        return "certificate_List";
    }

    @Override
    protected String getSectionName() {
        return "证书";
    }

    @Override
    protected List<AddInformationBean.ResultBean.CertificateListBean> getSection(AddInformationBean.ResultBean result) {
        return result.getCertificate_List();
    }

    @Override
    protected AddInformationBean.ResultBean.CertificateListBean newItem() {
        return new AddInformationBean.ResultBean.CertificateListBean();
    }

    @Override
    protected String[] getRowTitles() {
        return new String[]{"证书名称", "获证时间"};
    }

    @Override
    protected String getRowValue(int row) {
        if (row == 0) {
            return item.getName();
        }
        // Blank until a year is set; then year and month read as year年month月, so month "7" ends in
        // 7月.
        return TextUtils.isEmpty(item.getCfYear()) ? "" : item.getCfYear() + "年" + item.getCfMonth() + "月";
    }

    @Override
    protected void onRowClick(int row) {
        if (row == 0) {
            editText("certificateName", "证书名称");
        } else {
            pickDate(row);
        }
    }

    @Override
    protected void setText(int resultCode, String text) {
        if (resultCode == CERTIFICATE_NAME) {
            item.setName(text);
        }
    }

    /**
     * Row 1 is the only date row, so the row number is not needed.
     */
    @Override
    protected void setDate(int row, String year, String month) {
        item.setCfYear(year);
        item.setCfMonth(month);
    }

    /**
     * The year alone stands for the date because setDate stores year and month together.
     */
    @Override
    protected boolean isComplete() {
        return !TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getCfYear());
    }
}
