/*
 * Holds one education entry in the shared add/change form, with the school as a text row and the
 * entry and graduation dates as year-month rows. Unlike the other add screens it swaps in its own
 * layout and places AddEducationFragment in the fragment container, which provides the row list
 * the base class fills. Row 0 is the school and rows 1 and 2 are the two dates throughout.
 */
package com.galvotia.nplan.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.AddInformationBean;
import com.galvotia.nplan.fragments.AddEducationFragment;

import java.util.List;

/**
 * Adds or changes one education entry (教育经历): school, start and end. The form is the layout of
 * AddEducationFragment, shown in this screen's fragment container.
 */
public class AddEducationActivity extends BaseAddInfoActivity<AddInformationBean.ResultBean.EduEducationListBean> {

    /** Result code of the "school" type in ChangePersonalInfoActivity. */
    private static final int SCHOOL = 25;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Added in onCreate so the fragment's views are attached by the time the base class's
            // onPostCreate looks up the form's list.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new AddEducationFragment())
                    .commit();
        }
    }

    @Override
    protected String getSectionKey() {
        return "eduEducation_List";
    }

    @Override
    protected String getSectionName() {
        return "教育经历";
    }

    @Override
    protected List<AddInformationBean.ResultBean.EduEducationListBean> getSection(AddInformationBean.ResultBean result) {
        return result.getEduEducation_List();
    }

    @Override
    protected AddInformationBean.ResultBean.EduEducationListBean newItem() {
        return new AddInformationBean.ResultBean.EduEducationListBean();
    }

    @Override
    protected String[] getRowTitles() {
        return new String[]{"学校", "入学时间", "毕业时间"};
    }

    @Override
    protected String getRowValue(int row) {
        switch (row) {
            case 0:
                return item.getSchool();
            case 1:
                // Both date rows are blank until their year is set; otherwise they read
                // year年month月.
                return TextUtils.isEmpty(item.getStartYear()) ? "" : item.getStartYear() + "年" + item.getStartdMonth() + "月";
            default:
                return TextUtils.isEmpty(item.getEndYear()) ? "" : item.getEndYear() + "年" + item.getEndMonth() + "月";
        }
    }

    @Override
    protected void onRowClick(int row) {
        // Rows 1 and 2 share the picker; setDate uses the row to choose start or end.
        if (row == 0) {
            editText("school", "学校");
        } else {
            pickDate(row);
        }
    }

    @Override
    protected void setText(int resultCode, String text) {
        if (resultCode == SCHOOL) {
            item.setSchool(text);
        }
    }

    @Override
    protected void setDate(int row, String year, String month) {
        // Row 1 is the entry date; row 2 falls to the else branch as the graduation date.
        if (row == 1) {
            item.setStartYear(year);
            item.setStartdMonth(month);
        } else {
            item.setEndYear(year);
            item.setEndMonth(month);
        }
    }

    @Override
    protected boolean isComplete() {
        // Months are not checked, as each is set together with its year in setDate.
        return !TextUtils.isEmpty(item.getSchool()) && !TextUtils.isEmpty(item.getStartYear())
                && !TextUtils.isEmpty(item.getEndYear());
    }
}
