/*
 * Tests the two search screens against the live service. SearchActivity finds a user by name or by
 * mobile, and tapping the result opens their page. A keyword with no match gives a toast, and a
 * blank keyword finishes the screen. SearchCommomActivity, opened for event 4, searches that
 * event's posts by author name; clearing its box finishes the screen. The search helper is shared
 * with the person page tests.
 */
package com.galvotia.nplan.people;

import static com.galvotia.nplan.TestSupport.click;
import static com.galvotia.nplan.TestSupport.idleUntil;
import static com.galvotia.nplan.TestSupport.logIn;
import static com.galvotia.nplan.TestSupport.next;
import static com.galvotia.nplan.TestSupport.register;
import static com.galvotia.nplan.TestSupport.text;
import static com.galvotia.nplan.TestSupport.type;
import static com.galvotia.nplan.people.People.name;
import static com.galvotia.nplan.people.People.openSearch;
import static com.galvotia.nplan.people.People.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galvotia.nplan.R;
import com.galvotia.nplan.activitys.PersonActivity;
import com.galvotia.nplan.activitys.SearchActivity;
import com.galvotia.nplan.activitys.SearchCommomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching users (SearchActivity, from the home toolbar) and a user's posts (SearchCommomActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Types the keyword, checks the button reads 搜索, taps it and returns the result list. The list
     * may have no adapter yet, so callers must wait before reading rows.
     */
    static RecyclerView search(SearchActivity screen, String keyword) {
        type(screen, R.id.search_friend, keyword);
        assertEquals("搜索", text(screen, R.id.search_commit));
        click(screen.findViewById(R.id.search_commit));
        return (RecyclerView) screen.findViewById(R.id.recycleView);
    }

    @Test
    public void aNameOrAMobileListsTheUserWhoOpensOnTap() throws Exception {
        String wanted = name("找");
        String wantedMobile = register(wanted);
        int wantedId = logIn(wantedMobile);
        SearchActivity screen = openSearch(register(name("寻")));

        final RecyclerView byName = search(screen, wanted);
        // The wait requires exactly one match, with the adapter set, before the row is looked up.
        idleUntil("the results", () -> byName.getAdapter() != null && byName.getAdapter().getItemCount() == 1);
        View row = row(byName, wanted);
        assertNotNull(row);
        click(row);
        assertEquals(wantedId, next(screen, PersonActivity.class).getIntent().getIntExtra("id", -1));

        // The same screen is reused for a second search, this time by mobile number, which must
        // find the same user alone.
        final RecyclerView byMobile = search(screen, wantedMobile);
        idleUntil("the result for the mobile", () -> row(byMobile, wanted) != null && byMobile.getAdapter().getItemCount() == 1);
    }

    @Test
    public void noMatchSaysSoAndAnEmptyBoxClosesTheScreen() throws Exception {
        SearchActivity screen = openSearch(register(name("空")));
        // A keyword that matches no user brings the service's toast instead of a list.
        search(screen, "没有这个人" + name(""));
        idleUntil("the toast", () -> "找不到该用户信息".equals(ShadowToast.getTextOfLatestToast()));

        // A keyword of spaces only finishes the screen instead of searching.
        type(screen, R.id.search_friend, "   ");
        click(screen.findViewById(R.id.search_commit));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void postsOfAnEventAreSearchedByTheirAuthorsName() throws Exception {
        String author = name("作");
        logIn(register(author));
        // The post is published for event 4, the same id the search screen is opened with, so it
        // falls within that event's posts.
        People.publish(true, "参赛", 4);
        logIn(register(name("查")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCommomActivity.class).putExtra("id", 4);
        SearchCommomActivity screen = Robolectric.buildActivity(SearchCommomActivity.class, intent).setup().get();
        EditText box = screen.findViewById(R.id.search_friend);
        final RecyclerView list = screen.findViewById(R.id.recycleView);

        box.setText(author);
        click(screen.findViewById(R.id.search_commit));
        idleUntil("the author's entry", () -> list.getAdapter().getItemCount() == 1);
        // The author's entry is found by the row text 经典影视桥段模仿.
        assertNotNull(row(list, "经典影视桥段模仿"));

        box.setText("无此作者" + name(""));
        click(screen.findViewById(R.id.search_commit));
        idleUntil("the toast", () -> "没有要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
        // A failed search empties the list rather than keeping the earlier result.
        assertEquals(0, list.getAdapter().getItemCount());

        // Clearing the box finishes the screen with no tap on search.
        box.setText("");
        assertTrue(screen.isFinishing());
    }
}
