/*
 * Helpers shared by the feed tests, in two halves. The first half sets up data through the app's
 * ApiService. publish and enter log the author in and post images or a video, like and comment act
 * on a post, and post and stock read back what the server holds. The second half goes through the
 * screens. page opens a bottom tab and one page of its pager, and card scrolls and pages a list
 * until a card shows the wanted text. The rest find a detail screen's bar, row and messages, or
 * work the gift popup. Most helpers act as whoever is logged in at the time.
 */
package com.galvotia.nplan.feeds;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleFor;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.authorization;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvotia.nplan.App;
import com.galvotia.nplan.R;
import com.galvotia.nplan.TestSupport;
import com.galvotia.nplan.activitys.MainActivity;
import com.galvotia.nplan.api.ApiService;
import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ImageUploadRes;
import com.galvotia.nplan.beans.MyPresentLibrary;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The feed tests' setup through the app's ApiService, and their way through the screens. */
final class Feeds {

    private Feeds() {
    }

    static ApiService api() {
        return TestSupport.service();
    }

    /** Publishes as the author through the release endpoint as the publishing screens do: images, or a video. */
    static int publish(String mobile, String text, int images) throws Exception {
        return publish(mobile, text, images, null);
    }

    /** A video entered in the open seconds-shot event 7 (十五秒才艺秀), as the event's camera sends it. */
    static int enter(String mobile, String text) throws Exception {
        return publish(mobile, text, 0, "十五秒才艺秀");
    }

    private static int publish(String mobile, String text, int images, String event) throws Exception {
        // Logs the author in first, so the authorization() and uid sent below belong to them.
        int uid = TestSupport.logIn(mobile);
        Map<String, RequestBody> files = new LinkedHashMap<>();
        for (int i = 0; i < images; i++) {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            // Each image is a 16x16 bitmap in one colour that shifts with i, so the uploaded files
            // differ. The first is 0xFF203040, the second 0xFF305050, the third 0xFF406060.
            bitmap.eraseColor(0xFF203040 + i * 0x102010);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The map key closes the part name fileBos and adds a filename clause. Where the key
            // is written into the part's Content-Disposition, each part is sent as a file named
            // icon0.png, icon1.png and so on.
            files.put("fileBos\"; filename=\"icon" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()));
        }
        // With no images, one short fixed byte array is sent as the video part under the same part
        // name.
        if (images == 0) {
            files.put("fileBos\"; filename=\"video.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        }
        // Without an event, the text kind and the value after the last "0" depend on whether there
        // are images: "2" for images, "3" for a video. With an event, the video goes through
        // releaseActivityWithTitle with event 7 and the event's title.
        ImageUploadRes res = (event == null
                ? api().releaseActivity(authorization(), part(images > 0 ? "图片" : "视频"), files, part("0"), part("" + uid),
                        part("0"), part(images > 0 ? "2" : "3"), part(text))
                : api().releaseActivityWithTitle(authorization(), part("视频"), files, part("3"), part("" + uid), part("7"),
                        part("3"), part(event), part(text))).execute().body();
        assertEquals(200, res.getCode());
        // The test fails unless the server answered 200, and the new post's id is returned.
        return res.getResult().getId();
    }

    private static RequestBody part(String value) {
        // Each plain field is sent as a multipart text part.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    static void like(String mobile, int postId) throws Exception {
        // Switches the session to the liker before the like call.
        TestSupport.logIn(mobile);
        assertEquals(200, api().getActivityLikes(authorization(), postId, App.getLoginId()).execute().body().getCode());
    }

    static void comment(int postId, String text) throws Exception {
        // Comments as whoever is logged in now; it logs no one in.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", postId);
        body.put("loginUserId", App.getLoginId());
        body.put("message", text);
        assertEquals(200, api().sendActivityMessage(authorization(), body).execute().body().getCode());
    }

    /** The post as the server holds it, read as the logged-in user. */
    static ActivityDetail.ResultBean.ActivityBean post(int id) throws Exception {
        return api().getActivityDetail(authorization(), id, App.getLoginId()).execute().body().getResult().getActivity();
    }

    /** How many of the gift the logged-in user holds. */
    static int stock(int giftId) throws Exception {
        for (MyPresentLibrary.ResultEntity gift : api().getPresentLibrary(authorization(), App.getLoginId()).execute().body().getResult()) {
            if (gift.getId() == giftId) {
                return gift.getCount();
            }
        }
        // A gift that is not in the library gives 0.
        return 0;
    }

    /** Clicks a bottom tab and picks a page of its pager. */
    static <T extends Fragment> T page(MainActivity main, int tabId, int page, Class<T> cls) {
        click(main.findViewById(tabId));
        for (Fragment nav : main.getSupportFragmentManager().getFragments()) {
            // After the tab click, the visible top fragment that contains a TabLayout is the one
            // whose pager is used.
            if (nav.isVisible() && nav.getView().findViewById(R.id.tabs) != null) {
                ((TabLayout) nav.getView().findViewById(R.id.tabs)).getTabAt(page).select();
                // Idles for 100 so the pager can attach the selected page's fragment before the
                // child fragments are searched.
                idleFor(100);
                for (Fragment f : nav.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(f)) {
                        return cls.cast(f);
                    }
                }
            }
        }
        // Reached when no visible tabbed fragment has a child of the wanted class.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The card showing the text: scrolls the list, loading more pages (a push at the bottom) until it shows. */
    static View card(Fragment page, String text) {
        // swipe_target is the list inside a SwipeToLoadLayout, which is why its parent is cast
        // below.
        final RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        idleUntil("the list", () -> list.getAdapter().getItemCount() > 0);
        // seen counts the items already scrolled through, so each pass covers only the items the
        // last page added. For example, with 10 items and no match, a load that brings the count
        // to 20 scans positions 10 to 19.
        for (int seen = 0; ; ) {
            for (int i = seen; i < list.getAdapter().getItemCount(); i++) {
                // Only attached children can be searched, so each position is scrolled to and
                // given time to bind.
                list.scrollToPosition(i);
                idleFor(30);
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (holds(list.getChildAt(c), text)) {
                        return list.getChildAt(c);
                    }
                }
            }
            seen = list.getAdapter().getItemCount();
            final SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
            // Starts a load-more, as a push at the bottom does, and waits until it ends.
            swipe.setLoadingMore(true);
            idleUntil("the next page", () -> !swipe.isLoadingMore());
            // A page that added nothing means the text is not in the list; fail throws and ends
            // the loop.
            if (list.getAdapter().getItemCount() == seen) {
                fail("no card with " + text);
            }
        }
    }

    static boolean holds(View view, String text) {
        // Searches depth-first. A TextView, including its subclasses, matches when its text
        // contains the given text. A group matches when any child does, and other views never
        // match.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void tap(View root, int id) {
        click(root.findViewById(id));
    }

    static void tap(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** A detail screen's bottom bar: like, comment, gift and share with their counts. */
    static View bar(Activity detail) {
        return detail.findViewById(R.id.buttom);
    }

    /** A detail screen's row: text, likers and the comments and gifts. */
    static View row(Activity detail) {
        final RecyclerView list = detail.findViewById(R.id.recycleView);
        // The detail list's first child is the post's own row. Waiting for it gives the list time
        // to bind after the screen loads.
        idleUntil("the row", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** A row of a detail screen's comments and gifts, newest first. */
    static View message(Activity detail, final int index) {
        final RecyclerView list = row(detail).findViewById(R.id.item_recyclerview);
        // Waits until at least index + 1 rows are attached; index 0 is the newest comment or gift.
        idleUntil("the messages", () -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /** The gift popup once it shows with its gifts. */
    static View giftPopup() {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup is taken from the application shadow's latest popup window, so it has to be
        // the popup shown most recently.
        idleUntil("the gift popup", () -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        View content = app.getLatestPopupWindow().getContentView();
        final RecyclerView gifts = content.findViewById(R.id.gift_list);
        // The popup counts as ready only once its gift list has bound at least one item.
        idleUntil("the gifts", () -> gifts.getChildCount() > 0);
        return content;
    }

    static View gift(View popup, int index) {
        // index counts attached children, not adapter positions.
        return ((RecyclerView) popup.findViewById(R.id.gift_list)).getChildAt(index);
    }

    /** A tap on the dimmed area around the gift popup, which closes it. */
    static void closePopup(View popup) {
        // A single down event at (1, 1) on gift_layout is the tap. The popup must no longer show
        // 50 later.
        popup.findViewById(R.id.gift_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(50);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    static boolean shows(View image, int resId) {
        // Compares the resource id that Robolectric recorded for the ImageView's drawable; a
        // drawable not made from a resource does not match.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() == resId;
    }

    /** The detail screen the activity started, once it shows its author. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T detail(Activity from) {
        // Takes the activity started from the screen, then waits until its username field has
        // text. The cast to T is unchecked, so a wrong type fails where the caller uses the
        // result.
        final Activity detail = next(from);
        idleUntil("the detail", () -> text(detail, R.id.username).length() > 0);
        return (T) detail;
    }
}
