package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.BasicInfoActivity;
import com.galvotia.nplan.activitys.ChangePersonalInfoActivity;
import com.galvotia.nplan.activitys.LoadingActivity;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The profile tests' way through the screens: the centre from MainActivity, lists, the field editor, texts. */
final class Screens {

    private Screens() {
    }

    /**
     * The start with the stored login (LoadingActivity logs in again and opens MainActivity), then
     * MainActivity's "我的" item, then the centre once the server's name is shown.
     */
    static PersonalCenterActivity openCentre() {
        MainActivity main = next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_mine);
        final PersonalCenterActivity centre = next(main, PersonalCenterActivity.class);
        idleUntil("the centre's name", () -> text(centre, R.id.tv_user_name).length() > 0);
        return centre;
    }

    /** The centre's 基本资料 row, then that screen once it shows the user's name. */
    static BasicInfoActivity openBasicInfo(final PersonalCenterActivity centre) {
        click(centre.findViewById(R.id.ll_change_personal_info));
        final BasicInfoActivity basic = next(centre, BasicInfoActivity.class);
        idleUntil("the profile", () -> rows(basic, R.id.lv_basic_info).contains(text(centre, R.id.tv_user_name)));
        return basic;
    }

    /** The texts of a list's rows as its adapter draws them, in order. */
    static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    static void clickRow(Activity activity, int listId, int row) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Types the value into the field editor the host just opened, saves, and hands its answer back. */
    static void answer(Activity host, String value) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChangePersonalInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        ChangePersonalInfoActivity editor = Robolectric.buildActivity(ChangePersonalInfoActivity.class, started.intent).setup().get();
        type(editor, R.id.et, value);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertTrue(editor.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Every text shown under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
