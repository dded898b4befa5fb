/*
 * Gives the shared add/change form a single text row, the speciality name, which is edited in
 * ChangePersonalInfoActivity and stored as the entry's art name.
 */
package com.galvotia.nplan.activitys;

import android.text.TextUtils;

import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

/**
 * Adds or changes one art speciality (艺术特长).
 */
public class AddArtSpecialityActivity extends BaseAddInfoActivity<AddInformationBean.ResultBean.ArtSpeListBean> {

    /** Result code of the "artSpeciality" type in ChangePersonalInfoActivity. */
    private static final int ART_SPECIALITY = 21;

    @Override
    protected String getSectionKey() {
        return "artSpe_List";
    }

    @Override
    protected String getSectionName() {
        return "艺术特长";
    }

    @Override
    protected List<AddInformationBean.ResultBean.ArtSpeListBean> getSection(AddInformationBean.ResultBean result) {
        return result.getArtSpe_List();
    }

    @Override
    protected AddInformationBean.ResultBean.ArtSpeListBean newItem() {
        return new AddInformationBean.ResultBean.ArtSpeListBean();
    }

    @Override
    protected String[] getRowTitles() {
        return new String[]{"艺术特长"};
    }

    @Override
    protected String getRowValue(int row) {
        return item.getArtName();
    }

    @Override
    protected void onRowClick(int row) {
        // With one row, any tap edits the name.
        editText("artSpeciality", "艺术特长");
    }

    @Override
    protected void setText(int resultCode, String text) {
        // Result codes other than 21 are ignored, so the name changes only on the speciality
        // editor's answer.
        if (resultCode == ART_SPECIALITY) {
            item.setArtName(text);
        }
    }

    /**
     * No row here opens the date picker, so there is no date to store.
     */
    @Override
    protected void setDate(int row, String year, String month) {
    }

    @Override
    protected boolean isComplete() {
        // The name is the only field, so a filled name makes the entry savable.
        return !TextUtils.isEmpty(item.getArtName());
    }
}
