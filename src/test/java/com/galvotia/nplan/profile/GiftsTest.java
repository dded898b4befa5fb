/*
 * Tests the gift library and the gift records against the live service. give creates an image post
 * for the author and sends gifts to it as the giver. Because give logs in the giver last, any
 * screen opened afterwards belongs to the giver until another logIn. library reads the six counts
 * of 我的礼品库, and records reads the gift list rows four texts at a time. The tests check how both
 * sides see the same gifts and how the record list pages.
 */
package com.galvotia.nplan.profile;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.service;
import static com.galvotia.nplan.TestSupport.authorization;
import static com.galvotia.nplan.profile.Screens.openCentre;
import static com.galvotia.nplan.profile.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.ContainerActivity;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.PersonalCenterActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    @Test
    public void theGiftLibraryFollowsGiftsGivenAndReceived() throws Exception {
        String author = register("收礼甲");
        String giver = register("送礼乙");
        give(author, giver, 3);
        logIn(giver);
        // Only the first entry differs between the two users: 17 for the giver and 23 for the
        // receiver, six apart, twice the 3 given.
        assertEquals(Arrays.asList("17", "20", "10", "5", "2", "1"), library(openCentre()));
        logIn(author);
        assertEquals(Arrays.asList("23", "20", "10", "5", "2", "1"), library(openCentre()));
    }

    @Test
    public void giftRecordsShowSentGiftsAsSentOutToTheGiverAndAsGivenOnTheReceiversPage() throws Exception {
        String author = register("收礼丙");
        String giver = register("送礼丁");
        int authorId = give(author, giver, 2);

        logIn(giver);
        PersonalCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.gift));
        // Each row holds four texts: sender, source, time and count. Texts 0–1 are the first row's
        // sender and source, text 3 is its count, and texts 4–5 begin the second row.
        List<String> own = records(next(centre, ContainerActivity.class), 2);
        assertEquals(Arrays.asList("送礼丁", "送出"), own.subList(0, 2));
        assertEquals("2", own.get(3));
        assertEquals(Arrays.asList("系统", "系统赠送"), own.subList(4, 6));

        // The receiver's page is built directly; its gift row opens the receiver's records, where
        // the same gift has the source 赠送.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class).putExtra("id", authorId);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, page).setup().get();
        click(person.findViewById(R.id.ll_gift));
        List<String> theirs = records(next(person, ContainerActivity.class), 2);
        assertEquals(Arrays.asList("送礼丁", "赠送"), theirs.subList(0, 2));
    }

    @Test
    public void recordsComeTenAPageAndPullingUpAppendsTheNextPage() throws Exception {
        // No logIn follows, so the centre opened next is the giver's, the last user give logged
        // in.
        give(register("收礼戊"), register("送礼己"), 1, 2, 3, 4, 5);
        PersonalCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.gift));
        Activity list = next(centre, ContainerActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        idleUntil("the first page", () -> rows.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());

        swipe.setLoadingMore(true);
        idleUntil("the second page", () -> !swipe.isLoadingMore());
        // Ten rows plus one on the second page make 11. The third load adds nothing, and a refresh
        // goes back to the first ten.
        assertEquals(11, rows.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        idleUntil("the empty third page", () -> !swipe.isLoadingMore());
        assertEquals(11, rows.getAdapter().getItemCount());
        swipe.setRefreshing(true);
        idleUntil("the refresh", () -> !swipe.isRefreshing());
        assertEquals(10, rows.getAdapter().getItemCount());
        // The first row shows count 5, the last gift given.
        assertEquals("5", records(list, 1).get(3));
    }

    /** The giver gives 鲜花 on an image post of the author, count by count; returns the author's id. */
    private static int give(String author, String giver, int... counts) throws Exception {
        int authorId = logIn(author);
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> files = new HashMap<>();
        // The part name carries a filename, so the part goes out as a file named icon0.png whose
        // content is the three image/png bytes.
        files.put("fileBos\"; filename=\"icon0.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        // The post id is taken from the service's answer to the release call.
        int post = service().releaseActivity(authorization(), RequestBody.create(text, "图片"), files, RequestBody.create(text, "0"),
                RequestBody.create(text, String.valueOf(authorId)), RequestBody.create(text, "0"),
                RequestBody.create(text, "2"), RequestBody.create(text, "作品")).execute().body().getResult().getId();
        logIn(giver);
        // Each count is a separate gift of kind 1 to the author, and each must answer 200.
        for (int count : counts) {
            Map<String, Object> present = new HashMap<>();
            present.put("id", post);
            present.put("pId", 1);
            present.put("count", count);
            present.put("toUserId", authorId);
            assertEquals(200, service().sendActivityPresent(authorization(), present).execute().body().getCode());
        }
        return authorId;
    }

    /** The centre's 我的礼品库 row, then the counts of its grid. */
    private static List<String> library(PersonalCenterActivity centre) {
        click(centre.findViewById(R.id.my_gift_library));
        final Activity library = next(centre, ContainerActivity.class);
        // Waits for all six counts of the grid before returning them.
        idleUntil("the gifts", () -> texts(library.findViewById(R.id.swipe_target)).size() == 6);
        return texts(library.findViewById(R.id.swipe_target));
    }

    /** The texts of the first rows of a 礼物列表: per row sender, source, time, count. */
    private static List<String> records(final Activity list, final int rows) {
        // Needs four texts per row, so rows=2 waits for at least eight.
        idleUntil("the records", () -> texts(list.findViewById(R.id.swipe_target)).size() >= rows * 4);
        return texts(list.findViewById(R.id.swipe_target));
    }
}
