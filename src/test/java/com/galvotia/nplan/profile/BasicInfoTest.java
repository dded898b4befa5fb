/*
 * Tests editing one's own basic information, from the personal centre through BasicInfoActivity to
 * the service and back. Free-text rows go through the field editor via edit, and list rows go
 * through a MaterialDialog via pick. The tests then check the service's stored values, a reopened
 * basic info screen, the centre and the profile tab. Changing the avatar is driven by feeding
 * Robolectric results for the gallery and crop intents. A last test builds the field editor
 * directly to check its input rules.
 */
package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.profile.Screens.answer;
import static com.galvotia.nplan.profile.Screens.clickRow;
import static com.galvotia.nplan.profile.Screens.openBasicInfo;
import static com.galvotia.nplan.profile.Screens.openCentre;
import static com.galvotia.nplan.profile.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.BasicInfoActivity;
import com.galvotia.nplan.activitys.ChangePersonalInfoActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.beans.PersonInfoBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    @Test
    public void eachChangedFieldIsSavedShownAgainOnReopeningAndOnTheProfileTab() throws Exception {
        int me = logIn(register("资料甲"));
        PersonalCenterActivity centre = openCentre();
        BasicInfoActivity basic = openBasicInfo(centre);

        // Rows are chosen by position: 0 edits the name, 4 the height, 1 the sex, 2 the nation and
        // 7 the person type, as the service values below confirm.
        edit(basic, 0, "新名字");
        // The centre is still open below the basic info screen and picks up the new name after the
        // save.
        idleUntil("the new name in the centre", () -> text(centre, R.id.tv_user_name).equals("新名字"));
        edit(basic, 4, "175");
        pick(basic, 1, 1, "女");
        pick(basic, 2, 1, "蒙古族");
        pick(basic, 7, 0, "歌手");

        PersonInfoBean.ResultBean held = service().getUserInfo(authorization(), me).execute().body().getResult();
        assertEquals("新名字", held.getName());
        assertEquals("175", held.getHeight());
        assertEquals("女", held.getSex());
        assertEquals("蒙古族", held.getNation());
        assertEquals("歌手", held.getPersonType());
        List<String> reopened = rows(openBasicInfo(centre), R.id.lv_basic_info);
        // rows returns label and value texts in turn, so the value sits one place after its label.
        assertEquals("175", reopened.get(reopened.indexOf("身高(cm)") + 1));
        assertEquals("女", reopened.get(reopened.indexOf("性别") + 1));
        assertEquals("蒙古族", reopened.get(reopened.indexOf("民族") + 1));

        click(centre.findViewById(R.id.jump_to_mine));
        PersonActivity person = next(centre, PersonActivity.class);
        ((TabLayout) person.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idleUntil("the profile tab", () -> text(person, R.id.tvName).equals("新名字"));
        assertEquals("175", text(person, R.id.tvHeight));
        assertEquals("蒙古族", text(person, R.id.tvNation));
        assertEquals("歌手", text(person, R.id.tvType));
    }

    @Test
    public void aNewAvatarFromTheGalleryIsUploadedAndReachesTheCentre() throws Exception {
        int me = logIn(register("头像乙"));
        // The avatar path is read before the change so that the test can prove the upload replaced
        // it.
        String before = avatar(me);
        PersonalCenterActivity centre = openCentre();
        BasicInfoActivity basic = openBasicInfo(centre);

        click(basic.findViewById(R.id.ll_head));
        // The photo-album choice starts an ACTION_GET_CONTENT for a result, answered here with an
        // image content Uri.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.from_photo_album));
        ShadowActivity.IntentForResult gallery = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(basic).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Returning the picked image starts the crop action for a result. Its answer carries the
        // cropped 320×320 bitmap in the "data" extra.
        ShadowActivity.IntentForResult crop = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        shadowOf(basic).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        idleUntil("the upload", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, avatar(me));
        // The service stores the uploaded avatar under a new path ending in .jpg.
        assertTrue(avatar(me).endsWith(".jpg"));
        ImageView head = centre.findViewById(R.id.iv_head);
        // The centre's head image must become a bitmap 320 pixels wide, the size of the crop,
        // showing that the new avatar reached the centre.
        idleUntil("the new avatar in the centre", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 320);
    }

    @Test
    public void theFieldEditorRefusesEmptyAndMalformedTextWithoutAnswering() throws Exception {
        logIn(register("检查丙"));
        // Each case holds the editor type, the text typed and the toast it must give.
        String[][] cases = {
                {"changeName", "", "不能为空或含有emoji表情"},
                {"changeName", "名字!", "昵称只能含有文字数字和英文字母"},
                {"phoneNumber", "12345", "请输入正确的号码"},
                {"identityCard", "1234", "请输入正确的格式"},
                {"parentOrReferrer", "张三3", "只能包含汉字或英文字母"},
        };
        for (String[] c : cases) {
            // Each editor is built directly with the "type" and "title" extras. Save must give the
            // toast and leave the editor open.
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePersonalInfoActivity.class)
                    .putExtra("type", c[0]).putExtra("title", "字段");
            ChangePersonalInfoActivity editor = Robolectric.buildActivity(ChangePersonalInfoActivity.class, intent).setup().get();
            type(editor, R.id.et, c[1]);
            shadowOf(editor).clickMenuItem(R.id.action_save);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        }
    }

    /** Opens the row's field editor and saves the value through it. */
    private static void edit(BasicInfoActivity basic, int row, String value) {
        clickRow(basic, R.id.lv_basic_info, row);
        answer(basic, value);
        idleUntil("the saved " + value, () -> rows(basic, R.id.lv_basic_info).contains(value));
    }

    /** Picks an entry of the list the row opens (sexes, the server's nations or person types). */
    private static void pick(BasicInfoActivity basic, int row, int which, String saved) {
        // Resetting first makes the latest dialog the one this row opens, not one left from an
        // earlier pick.
        ShadowDialog.reset();
        clickRow(basic, R.id.lv_basic_info, row);
        idleUntil("the list", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's own view is built and passed with position and id both equal to which, as a
        // real tap would do.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idleUntil("the saved " + saved, () -> rows(basic, R.id.lv_basic_info).contains(saved));
    }

    private static String avatar(int me) throws Exception {
        // Reads the service's stored avatar path for the user.
        return service().getPersonBasicInfo(authorization(), me).execute().body()
                .getResult().getBasicInfo().getPerImg();
    }
}
