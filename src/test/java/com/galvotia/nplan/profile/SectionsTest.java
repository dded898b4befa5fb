/*
 * Tests the profile sections reached from the 基本资料 list: art specialities, certificates, education
 * and achievements. Entries are added and changed through each add form. Text fields are filled
 * through the field editor (Screens.answer), and date rows through their pickers (date). Every
 * test checks the list the user sees and the lists stored on the server, read by sections(). save
 * retries the menu tap until the form has loaded its section, then waits for the form to finish or
 * to show a toast.
 */
package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.profile.Screens.answer;
import static com.galvotia.nplan.profile.Screens.clickRow;
import static com.galvotia.nplan.profile.Screens.openBasicInfo;
import static com.galvotia.nplan.profile.Screens.openCentre;
import static com.galvotia.nplan.profile.Screens.rows;
import static com.galvotia.nplan.profile.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.AddArtAchievementActivity;
import com.galvotia.nplan.activitys.AddArtSpecialityActivity;
import com.galvotia.nplan.activitys.AddCertificateActivity;
import com.galvotia.nplan.activitys.AddEducationActivity;
import com.galvotia.nplan.activitys.ArtSpecialityActivity;
import com.galvotia.nplan.activitys.BasicInfoActivity;
import com.galvotia.nplan.activitys.CertificateActivity;
import com.galvotia.nplan.activitys.EducationExperienceActivity;
import com.galvotia.nplan.beans.AddInformationBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Test
    public void artSpecialitiesAreAddedAndChangedAndTheListFollows() throws Exception {
        int me = logIn(register("特长甲"));
        BasicInfoActivity basic = openBasicInfo(openCentre());
        // Row 17 of the 基本资料 list opens the specialities list. This test and the next rely on row
        // indexes 17 to 20 keeping their order in that adapter.
        clickRow(basic, R.id.lv_basic_info, 17);
        Activity list = next(basic, ArtSpecialityActivity.class);

        click(list.findViewById(R.id.add_art_speciality));
        Activity add = next(list, AddArtSpecialityActivity.class);
        // Row 0 of the add form opens the field editor, and answer fills it and hands the result
        // back to the form.
        clickRow(add, R.id.lv_add_info, 0);
        answer(add, "舞蹈");
        save(add);
        // Saving is asynchronous, so the list is polled until it shows exactly the one new entry.
        idleUntil("the new speciality", () -> rows(list, R.id.lv_art_speciality).equals(Arrays.asList("舞蹈")));

        // The first laid-out row view is clicked directly, not through performItemClick. It
        // reopens the add form for that existing entry.
        click(((ListView) list.findViewById(R.id.lv_art_speciality)).getChildAt(0));
        Activity change = next(list, AddArtSpecialityActivity.class);
        // The form fills in the entry's current values only after it has loaded them. Editing
        // before that would change an empty form.
        idleUntil("the entry to change", () -> rows(change, R.id.lv_add_info).contains("舞蹈"));
        clickRow(change, R.id.lv_add_info, 0);
        answer(change, "钢琴");
        save(change);
        idleUntil("the changed speciality", () -> rows(list, R.id.lv_art_speciality).equals(Arrays.asList("钢琴")));
        // The server must hold one speciality holding the new name. A second entry would mean the
        // change was added instead of replacing the old one.
        assertEquals("钢琴", sections(me).getArtSpe_List().get(0).getArtName());
        assertEquals(1, sections(me).getArtSpe_List().size());
        // The 基本资料 list summarises the specialities and must show the changed name once it
        // reloads.
        idleUntil("the summary on 基本资料", () -> rows(basic, R.id.lv_basic_info).contains("钢琴"));
    }

    @Test
    public void certificatesEducationAndAchievementsAreAddedWithTheirDates() throws Exception {
        int me = logIn(register("经历乙"));
        BasicInfoActivity basic = openBasicInfo(openCentre());

        clickRow(basic, R.id.lv_basic_info, 18);
        Activity certificates = next(basic, CertificateActivity.class);
        click(certificates.findViewById(R.id.add_certificate));
        Activity certificate = next(certificates, AddCertificateActivity.class);
        clickRow(certificate, R.id.lv_add_info, 0);
        answer(certificate, "钢琴十级");
        // Row 1 is the certificate's date. The month passed is 1-based, and date converts it for
        // the picker.
        date(certificate, 1, 2015, 6);
        save(certificate);
        // A certificate row shows its name and then the date as year and month, here "2015年6月".
        idleUntil("the certificate", () -> rows(certificates, R.id.lv_certificate).equals(Arrays.asList("钢琴十级", "2015年6月")));

        clickRow(basic, R.id.lv_basic_info, 19);
        Activity schools = next(basic, EducationExperienceActivity.class);
        click(schools.findViewById(R.id.add_education_experience));
        Activity school = next(schools, AddEducationActivity.class);
        clickRow(school, R.id.lv_add_info, 0);
        answer(school, "艺术学院");
        // Row 1 is the start date and row 2 the end date. The list joins them with "到" into one
        // text, "2012年9月 到 2016年6月".
        date(school, 1, 2012, 9);
        date(school, 2, 2016, 6);
        save(school);
        idleUntil("the school", () -> rows(schools, R.id.lv_education_experience)
                .equals(Arrays.asList("艺术学院", "2012年9月 到 2016年6月")));

        clickRow(basic, R.id.lv_basic_info, 20);
        // Row 20 opens a dialog listing the achievements instead of a new screen. Its positive
        // button starts the add form from the 基本资料 screen.
        MaterialDialog achievements = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(achievements.getActionButton(DialogAction.POSITIVE));
        Activity achievement = next(basic, AddArtAchievementActivity.class);
        // Rows 0 to 2 are text fields filled in order, and rows 3 and 4 are the start and end
        // dates.
        String[] fields = {"歌舞团", "声乐部", "独唱演员"};
        for (int row = 0; row < fields.length; row++) {
            clickRow(achievement, R.id.lv_add_info, row);
            answer(achievement, fields[row]);
        }
        date(achievement, 3, 2016, 7);
        date(achievement, 4, 2018, 6);
        save(achievement);
        // The achievements list lives in the dialog's custom view, not in the activity.
        ListView shown = achievements.getCustomView().findViewById(R.id.listView);
        // The row joins the first and third fields, "歌舞团" and "独唱演员". The second field does not
        // show, so it is checked on the server at the end.
        idleUntil("the achievement", () -> shown.getAdapter().getCount() == 1
                && texts(shown.getAdapter().getView(0, null, shown)).contains("歌舞团独唱演员"));
        AddInformationBean.ResultBean held = sections(me);
        // The server stores the certificate's year as a string, so "2015" is compared as text.
        assertEquals("2015", held.getCertificate_List().get(0).getCfYear());
        assertEquals("艺术学院", held.getEduEducation_List().get(0).getSchool());
        assertEquals("声乐部", held.getAchievement_List().get(0).getBm());
    }

    @Test
    public void anIncompleteEntryIsNotSavedAndAChangeReplacesTheEntry() throws Exception {
        int me = logIn(register("修改丙"));
        BasicInfoActivity basic = openBasicInfo(openCentre());
        clickRow(basic, R.id.lv_basic_info, 18);
        Activity certificates = next(basic, CertificateActivity.class);
        click(certificates.findViewById(R.id.add_certificate));
        Activity certificate = next(certificates, AddCertificateActivity.class);
        clickRow(certificate, R.id.lv_add_info, 0);
        answer(certificate, "舞蹈八级");

        // Saving with only a name and no date is refused with a toast. The form stays open and
        // nothing reaches the server.
        save(certificate);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(certificate.isFinishing());
        assertEquals(0, sections(me).getCertificate_List().size());

        // Once the date is set, the same form saves and the entry shows in the list.
        date(certificate, 1, 2019, 1);
        save(certificate);
        idleUntil("the certificate", () -> rows(certificates, R.id.lv_certificate).contains("舞蹈八级"));
        click(((ListView) certificates.findViewById(R.id.lv_certificate)).getChildAt(0));
        Activity change = next(certificates, AddCertificateActivity.class);
        idleUntil("the entry to change", () -> rows(change, R.id.lv_add_info).contains("舞蹈八级"));
        clickRow(change, R.id.lv_add_info, 0);
        answer(change, "舞蹈九级");
        save(change);
        // The list already contains the earlier entry, so the form finishing is what shows the
        // change was accepted.
        idleUntil("the change", change::isFinishing);
        // One certificate holding the new name shows the change replaced the entry rather than
        // adding a second one.
        assertEquals(1, sections(me).getCertificate_List().size());
        assertEquals("舞蹈九级", sections(me).getCertificate_List().get(0).getName());
    }

    /** Sets a date row through its picker. */
    private static void date(Activity form, int row, int year, int month) {
        clickRow(form, R.id.lv_add_info, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month - 1 is passed and the day is fixed at 1. For
        // example, date(form, 1, 2015, 6) calls updateDate(2015, 5, 1).
        picker.updateDate(year, month - 1, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps 保存 once the form has its section (before that the form only asks to wait). */
    private static void save(Activity form) {
        // Each try clears the toasts and taps save. While the section is still loading, the form
        // shows only the wait toast, so polling goes on until the tap gives any other outcome.
        // That outcome can be no toast at all.
        idleUntil("the section", () -> {
            ShadowToast.reset();
            shadowOf(form).clickMenuItem(R.id.action_save);
            return !"正在加载，请稍候".equals(ShadowToast.getTextOfLatestToast());
        });
        // An accepted save finishes the form, and a refused one shows a toast. Waiting for either
        // lets callers check both paths.
        idleUntil("the answer", () -> form.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * The request sends eId 0 with the user's id. The result is the bean whose section lists the
     * tests compare.
     */
    private static AddInformationBean.ResultBean sections(int me) throws Exception {
        Map<String, Object> read = new HashMap<>();
        read.put("eId", 0);
        read.put("uId", me);
        return service().updateUserInfo(authorization(), read).execute().body().getResult();
    }
}
