/*
 * Fills the five rows of the shared add/change form for one art achievement: three text fields
 * edited in ChangePersonalInfoActivity and two year-month dates from the picker. Rows 0 to 2 are
 * the text fields and rows 3 and 4 the start and end dates. The row index picks the field in
 * getRowValue, onRowClick and setDate, and the returned result code picks it in setText.
 */
package com.galvotia.nplan.activitys;

import android.text.TextUtils;

import com.galvotia.nplan.beans.AddInformationBean;

import java.util.List;

/**
 * Adds or changes one art achievement (艺术成就): unit, department, position, start and end.
 */
public class AddArtAchievementActivity extends BaseAddInfoActivity<AddInformationBean.ResultBean.AchievementListBean> {

    /** Result codes of the "company", "department" and "positionInAchievement" types in ChangePersonalInfoActivity. */
    private static final int COMPANY = 29;
    private static final int DEPARTMENT = 30;
    private static final int POSITION = 31;

    @Override
    protected String getSectionKey() {
        return "achievement_List";
    }

    @Override
    protected String getSectionName() {
        return "艺术成就";
    }

    @Override
    protected List<AddInformationBean.ResultBean.AchievementListBean> getSection(AddInformationBean.ResultBean result) {
        return result.getAchievement_List();
    }

    @Override
    protected AddInformationBean.ResultBean.AchievementListBean newItem() {
        return new AddInformationBean.ResultBean.AchievementListBean();
    }

    @Override
    protected String[] getRowTitles() {
        return new String[]{"单位", "部门", "职位", "开始时间", "结束时间"};
    }

    @Override
    protected String getRowValue(int row) {
        switch (row) {
            case 0:
                return item.getDanwei();
            case 1:
                return item.getBm();
            case 2:
                return item.getZw();
            case 3:
                // A date row stays blank until its year is set; otherwise year and month are
                // joined, so year Y with month "3" shows as Y年3月.
                return TextUtils.isEmpty(item.getStartYear()) ? "" : item.getStartYear() + "年" + item.getStartMonth() + "月";
            default:
                return TextUtils.isEmpty(item.getEndYear()) ? "" : item.getEndYear() + "年" + item.getEndMonth() + "月";
        }
    }

    @Override
    protected void onRowClick(int row) {
        switch (row) {
            case 0:
                editText("company", "单位");
                break;
            case 1:
                editText("department", "部门");
                break;
            case 2:
                editText("positionInAchievement", "职位");
                break;
            // Rows 3 and 4 both open the picker; setDate tells them apart by the row number it is
            // handed back.
            default:
                pickDate(row);
                break;
        }
    }

    @Override
    protected void setText(int resultCode, String text) {
        // Any other result code leaves the entry unchanged.
        switch (resultCode) {
            case COMPANY:
                item.setDanwei(text);
                break;
            case DEPARTMENT:
                item.setBm(text);
                break;
            case POSITION:
                item.setZw(text);
                break;
        }
    }

    @Override
    protected void setDate(int row, String year, String month) {
        // Row 3 is the start; row 4, the only other row that reaches here, is the end.
        if (row == 3) {
            item.setStartYear(year);
            item.setStartMonth(month);
        } else {
            item.setEndYear(year);
            item.setEndMonth(month);
        }
    }

    @Override
    protected boolean isComplete() {
        // Only the years are checked for the dates, since setDate always stores a month together
        // with its year.
        return !TextUtils.isEmpty(item.getDanwei()) && !TextUtils.isEmpty(item.getBm())
                && !TextUtils.isEmpty(item.getZw()) && !TextUtils.isEmpty(item.getStartYear())
                && !TextUtils.isEmpty(item.getEndYear());
    }
}
