/*
 * Tests the centre's remaining rows: submitting feedback, the closed become-artist path, and the
 * agreement, about and web pages. Each test registers and logs in a fresh user, opens the centre,
 * and follows a row or builds a screen directly with a bare Intent. Feedback is checked against
 * what BackendServer recorded for the user's mobile. Pages are checked by the URL their WebView
 * loaded, the asset's text and the version names shown.
 */
package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleFor;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.profile.Screens.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.AboutUsActivity;
import com.galvotia.nplan.activitys.BecomeArtistActivity;
import com.galvotia.nplan.activitys.MyWebViewActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;
import com.galvotia.nplan.activitys.ServiceAgreementActivity;
import com.galvotia.nplan.activitys.SuggestionFeedBackActivity;
import com.galvotia.nplan.server.BackendServer;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() throws Exception {
        String mobile = register("反馈甲");
        logIn(mobile);
        PersonalCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.opinion_feedback));
        SuggestionFeedBackActivity screen = next(centre, SuggestionFeedBackActivity.class);
        EditText field = screen.findViewById(R.id.et_suggestion_feed_back1);

        // Submitting an empty field must be refused with the empty-input toast.
        shadowOf(screen).clickMenuItem(R.id.action_ensure);
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        // A field of only spaces counts as empty too.
        field.setText("   ");
        shadowOf(screen).clickMenuItem(R.id.action_ensure);
        // Idling for 1000 ms lets any request the tap might have sent come back first. The toast
        // is unchanged and the field keeps its text.
        idleFor(1000);
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", field.getText().toString());
        // Text with spaces around it is accepted. The server gets it trimmed, and the field is
        // cleared after the success toast.
        field.setText(" 希望增加夜间模式 ");
        shadowOf(screen).clickMenuItem(R.id.action_ensure);
        idleUntil("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", field.getText().toString());
        // BackendServer records feedback under the mobile used to register, and exactly one item
        // must be there.
        assertEquals(Collections.singletonList("希望增加夜间模式"), BackendServer.feedback(mobile));
    }

    @Test
    public void becomingAnArtistStaysClosedAndItsWarningClosesTheScreen() throws Exception {
        logIn(register("艺人乙"));
        PersonalCenterActivity centre = openCentre();
        // The centre row only shows a not-yet-open toast, so the screen is built directly below
        // with a bare Intent.
        click(centre.findViewById(R.id.become_artist_uer));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        BecomeArtistActivity screen = Robolectric.buildActivity(BecomeArtistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BecomeArtistActivity.class)).setup().get();
        click(screen.findViewById(R.id.bt_sure_pay_money));
        assertEquals("功能暂时未开放", ShadowToast.getTextOfLatestToast());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The warning's message must match this exact text.
        assertEquals("需要配置PARTNER | RSA_PRIVATE| SELLER", shadowOf(warning).getMessage().toString());
        // Confirming the warning finishes the screen.
        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAgreementAboutAndWebPagesShowTheirContent() throws Exception {
        logIn(register("关于丙"));
        PersonalCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.serve_agreement));
        ServiceAgreementActivity agreement = next(centre, ServiceAgreementActivity.class);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/service_agreement.html", url);
        InputStream page = agreement.getAssets().open("service_agreement.html");
        // With the \A delimiter, Scanner returns the whole asset as one token, which must contain
        // "服务协议".
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("服务协议"));

        click(centre.findViewById(R.id.about_us));
        AboutUsActivity about = next(centre, AboutUsActivity.class);
        assertEquals("关于我们", about.getTitle().toString());
        // The version name from the package manager must appear on the about screen and on the
        // centre's version row.
        assertEquals(centre.getPackageManager().getPackageInfo(centre.getPackageName(), 0).versionName,
                text(about, R.id.tv_versionF));
        assertEquals(text(about, R.id.tv_versionF), text(centre, R.id.tv_version));

        // Built with no extras, the web screen must enable JavaScript and load a page whose scheme
        // is http or https. Only the scheme is checked, not the address.
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(Arrays.asList("http", "https").contains(android.net.Uri.parse(shadowOf(view).getLastLoadedUrl()).getScheme()));
    }
}
