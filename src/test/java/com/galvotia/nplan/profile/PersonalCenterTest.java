/*
 * Tests the personal centre screen against the test backend under Robolectric. Each test registers
 * and logs in a fresh user, sets up any server state it needs, then opens the centre through
 * Screens.openCentre. The checks cover the counts read from the server, where each row leads,
 * clearing the cache, the version check and sharing. openCentre starts from the stored login, so
 * the user logged in last is the one whose centre is shown.
 */
package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.profile.Screens.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.AboutUsActivity;
import com.galvotia.nplan.activitys.ContainerActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.ServiceAgreementActivity;
import com.galvotia.nplan.activitys.SuggestionFeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Test
    public void theCentreShowsTheServersCountsAndItsRowsOpenTheirScreens() throws Exception {
        // The owner's mobile is kept so the owner can log in again after the fan has acted.
        String mine = register("中心甲");
        int me = logIn(mine);
        int fan = logIn(register("粉丝乙"));
        // authorization() belongs to the fan here, since the fan logged in last. The watch makes
        // the owner's fan count 1.
        assertEquals(200, service().addWatch(authorization(), fan, me).execute().body().getCode());
        // The owner logs in again so the stored login is the owner's. Without this, openCentre
        // would show the fan's centre.
        logIn(mine);

        PersonalCenterActivity centre = openCentre();

        assertEquals("中心甲", text(centre, R.id.tv_user_name));
        // A new account has one fan from the watch and no follows, friends or gifts. The gift
        // library count is expected to be 6 whoever logs in.
        assertEquals("1", text(centre, R.id.tv_fans_number));
        assertEquals("0", text(centre, R.id.tv_focus_number));
        assertEquals("0", text(centre, R.id.tv_friend_number));
        assertEquals("0", text(centre, R.id.tv_gift_number));
        assertEquals("6种", text(centre, R.id.tv_gift_library));
        // The rank depends on every other user on the server, so only its shape is checked: "第",
        // then digits, then "名".
        assertTrue(text(centre, R.id.tv_morning_star).matches("第\\d+名"));
        // Each row holds the view to click, the activity it must start, and the "type" extra it
        // must carry. null means the started Intent has no such extra.
        Object[][] rows = {
                {R.id.focus, ContainerActivity.class, "focus"},
                {R.id.fans, ContainerActivity.class, "fans"},
                {R.id.gift, ContainerActivity.class, "gift"},
                {R.id.my_gift_library, ContainerActivity.class, "giftLibrary"},
                {R.id.friend, MainActivity.class, "addressBook"},
                {R.id.morning_star, MainActivity.class, "GuidingStarFragmnet"},
                {R.id.opinion_feedback, SuggestionFeedBackActivity.class, null},
                {R.id.serve_agreement, ServiceAgreementActivity.class, null},
                {R.id.about_us, AboutUsActivity.class, null},
        };
        for (Object[] row : rows) {
            click(centre.findViewById((Integer) row[0]));
            // getNextStartedActivity takes the Intent off the queue, so each pass sees only the
            // Intent from its own click.
            Intent started = shadowOf(centre).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertEquals(row[2], started.getStringExtra("type"));
        }
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        logIn(register("缓存丙"));
        // The 4096-byte file goes into the app's cache directory before the centre opens, so the
        // size shown on opening cannot be "0B".
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();
        PersonalCenterActivity centre = openCentre();
        assertNotEquals("0B", text(centre, R.id.tv_cache));

        click(centre.findViewById(R.id.clear_cache));

        assertFalse(junk.exists());
        assertEquals("0B", text(centre, R.id.tv_cache));
    }

    @Test
    public void sharingShowsTheAppsLinkWithTheAvatarAndTheUpdateCheckFindsNoUpdate() throws Exception {
        int me = logIn(register("分享丁"));
        PersonalCenterActivity centre = openCentre();

        // Asking for the version must show a toast and no update dialog. The toast count of 1
        // shows no other toast came before or with it.
        click(centre.findViewById(R.id.ll_version));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        click(centre.findViewById(R.id.share));
        OnekeyShare shown = OnekeyShare.getLastShown();
        assertEquals("才艺秀秀", shown.getTitle());
        assertEquals(centre.getString(R.string.donwload_url), shown.getUrl());
        // The share's image must be the avatar the server holds for this user, read here with the
        // same session.
        String avatar = service().getPersonBasicInfo(authorization(), me).execute()
                .body().getResult().getBasicInfo().getPerImg();
        assertEquals(avatar, shown.getImageUrl());
        // After the share click, the latest dialog is the share sheet, and it is still open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
