/*
 * Drives the app's 发现 page and the screens it opens, against a BackendServer seeded with twelve
 * users, three trading items and two comments on item 2. Each test calls openFind, which builds
 * MainActivity, taps the third tab and waits for the item list to fill. It then follows the next
 * started Intent with next, which checks the target class and builds that activity. The row, text
 * and sent helpers read what is on screen and what reached the server, so assertions can check
 * both. setUp and tearDown give every test a fresh server and a signed-out user.
 */
package com.zaldevia.baicai_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.activity.MainActivity;
import com.zaldevia.baicai_02.activity.MoreStoreActivity;
import com.zaldevia.baicai_02.activity.RankingUserActivity;
import com.zaldevia.baicai_02.activity.StoreDetailActivity;
import com.zaldevia.baicai_02.fragment.FindFragment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    // impacts out of id order: user 8 has the most (96), user 11 the least (7)
    private static final String USERS = IntStream.rangeClosed(1, 12).mapToObj(i -> """
            {"id": "%d", "nickname": "车手%d", "impacts": %d}""".formatted(i, i, i * 37 % 100))
            .collect(Collectors.joining(","));
    /**
     * Item 1 has price "0" and is the only one with classify 3, items 2 and 3 have classify 2, and
     * only item 2 has a contact, phone, content and comments, so each test can tell the items
     * apart by price rule, filter and detail.
     */
    private static final String SEED = """
            {"users": [%s],
             "tradings": [
              {"id": "1", "user_id": "8", "title": "二手头盔", "price": "0", "classify": 3,
               "created_at": "2024-06-03 10:00:00", "imgs": []},
              {"id": "2", "user_id": "5", "title": "赛车轮胎", "price": "1500", "classify": 2,
               "contacts": "小李", "phone": "13900000002", "created_at": "2024-06-02 10:00:00", "imgs": ["t.jpg"], "content": "九成新", "parise": ["1"]},
              {"id": "3", "user_id": "2", "title": "刹车片", "price": "300", "classify": 2, "created_at": "2024-06-01 10:00:00"}],
             "trading_comments": [
              {"info_id": "2", "publish_user_id": "1", "publish_nickname": "车手1", "content": "还在吗", "created_at": "2024-06-02 11:00:00"},
              {"info_id": "2", "publish_user_id": "3", "publish_nickname": "车手3", "content": "能便宜点吗", "created_at": "2024-06-02 12:00:00"}]}
            """.formatted(USERS);
    /**
     * Replaced mid-test when a test stops it and starts a new one, so tearDown must stop whichever
     * instance is current.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // DataCenter.user is static and outlives a test, so it is cleared to make every test start
        // signed out.
        DataCenter.user = null;
        server = AppHarness.startServer(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The 发现 page, from the app's start, with its items shown. */
    private View openFind() {
        // Robolectric does not lay out the tabs on its own; setup() runs create, start and resume
        // so the tab row can be clicked at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(2).performClick();
        // The page is taken from whichever fragment is a FindFragment, since the manager holds one
        // fragment per tab and their order is not relied on.
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Item 1 is the newest item, so it is the first row to appear and marks the list as
        // loaded.
        assertTrue(AppHarness.waitFor(() -> row(list, R.id.tvTitle, "二手头盔") != null, 10000));
        return page;
    }

    /**
     * Only attached children are searched, so a row scrolled off screen returns null and callers
     * scroll to it before looking it up.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The id check comes first because header or footer rows may lack that view, and
            // text() would fail on them.
            if (list.getChildAt(i).findViewById(id) != null && text(list.getChildAt(i), id).equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Each request's params, e.g. "0,2" for page 0 classify 2. */
    private List<String> sent(String path) {
        // Requests are filtered on the exact path, so queries never mix across endpoints; values
        // keep the order the server recorded them in.
        return server.requests().stream().filter(r -> r.path().equals(path))
                .map(r -> String.join(",", r.params().values())).collect(Collectors.toList());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records started Intents but does not launch them, so the test pops the next one,
     * checks its target class and builds that activity from it.
     */
    private static <T extends Activity> T next(View from, Class<T> cls) {
        Intent intent = shadowOf((Activity) from.getContext()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void findPageShowsUsersAndItems_andAnAvatarOpensThatUsersHomePage() {
        View page = openFind();
        RecyclerView items = page.findViewById(R.id.recyclerView);
        RecyclerView users = page.findViewById(R.id.recyclerView_user);
        // Price "0" is shown as 面议 rather than as a number.
        assertEquals("面议", text(row(items, R.id.tvTitle, "二手头盔"), R.id.tvPrice));
        // Item 3 is the oldest and the list may not have bound it yet, so the test scrolls before
        // waiting for its row.
        items.scrollToPosition(4);
        assertTrue(AppHarness.waitFor(() -> row(items, R.id.tvTitle, "刹车片") != null, 5000));
        // A non-zero price gets 元 appended, so "1500" shows as 1500元.
        assertEquals("1500元", text(row(items, R.id.tvTitle, "赛车轮胎"), R.id.tvPrice));
        // the top ten by impacts, highest first
        assertEquals(10, users.getAdapter().getItemCount());
        // Impacts are i*37%100 for user i, giving 37, 74, 11, 48, 85, 22, 59, 96, 33, 70, 7, 44;
        // user 8 has 96 and leads, while users 3 (11) and 11 (7) fall outside the top ten.
        assertEquals("车手8", text(users.getChildAt(0), R.id.tvName));

        // Only the avatar is clicked, not the whole row, so the avatar's own listener is what
        // opens the home page.
        users.getChildAt(0).findViewById(R.id.ivAvatar).performClick();
        View screen = next(page, HomePageActivity.class).getWindow().getDecorView();
        // The home page loads the user by id, so waiting for both the name and 影响力：96 proves the
        // id of user 8 was passed on.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("车手8", "影响力：96")), 10000));
    }

    @Test
    public void moreUsersOpensTheRankingByImpacts_loadMoreAppendsAndStopsOnAShortPage() throws Exception {
        // The ranking shares the impacts order of the Find page, but pages through all twelve
        // users.
        View page = openFind();
        page.findViewById(R.id.tvMoreUser).performClick();
        RecyclerView list = next(page, RankingUserActivity.class).findViewById(R.id.recyclerView);
        assertTrue(AppHarness.waitFor(() -> row(list, R.id.tvName, "车手8") != null, 10000));
        // Row 0 showing 96 confirms the ranking is sorted by impacts, highest first.
        assertEquals("影响力：96", text(list.getChildAt(0), R.id.tvImpact));

        // load-more fails while the stand-in is away, and asks for page 1 again once it is back
        server.stop();
        // Scrolling to position 10 reaches the load-more footer, which requests page 1; with the
        // server down it fails and the footer goes, leaving the ten ranked rows.
        list.scrollToPosition(10);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        // Requests made from here on go to the new server, so the earlier page 0 and the failed
        // page 1 are not in its record.
        server = AppHarness.startServer(SEED);
        // Advancing the main looper clock by 500 ms runs the delayed step that puts the footer
        // back.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // the failed footer comes back
        list.scrollToPosition(10);
        // Page 1 now answers with the two remaining users, so 12 rows plus the footer make 13.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 13, 10000));
        list.scrollToPosition(12);
        assertTrue(AppHarness.waitFor(() -> row(list, R.id.tvName, "车手11") != null, 5000));
        // User 11 has the lowest impacts, 7, and so is the last row.
        assertEquals("影响力：7", text(row(list, R.id.tvName, "车手11"), R.id.tvImpact));

        // a pull at the top refreshes page 0; load-more then goes on with page 1
        list.scrollToPosition(0);
        // A pull only refreshes when the list cannot scroll further up, so the test waits for the
        // top before dragging.
        assertTrue(AppHarness.waitFor(() -> !list.canScrollVertically(-1), 5000));
        View pull = (View) list.getParent(); // down, move, move, up
        // Action codes 0, 2, 2, 1 are down, move, move, up; the down is at y 0 and the moves and
        // up at y 400, a 400 pixel drag on the list's parent.
        for (int a : new int[]{0, 2, 2, 1}) pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 9, a == 0 ? 0 : 400, 0));
        // The refresh replaces the list with page 0: ten rows plus the footer give 11.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 11, 5000));
        list.scrollToPosition(10);
        // Load-more goes on from page 1 after the refresh, again reaching 12 rows plus the footer.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
        // and the short page 1 ended loading both times
        assertEquals(List.of("1", "0", "1"), sent("/api/ranking"));
    }

    @Test
    public void marketFilterReloadsWithTheClass_cancelClosesThePopupKeepingIt() {
        // The market list is opened from the Find page's more link, so its first load must come
        // before the filter is used.
        View page = openFind();
        page.findViewById(R.id.tvMoreStore).performClick();
        MoreStoreActivity market = next(page, MoreStoreActivity.class);
        RecyclerView list = market.findViewById(R.id.recyclerView);
        // The market's first load asks for classify 0, which returns all three items, item 1 among
        // them.
        assertTrue(AppHarness.waitFor(() -> row(list, R.id.tvTitle, "二手头盔") != null, 10000));

        market.findViewById(R.id.tvChoose).performClick();
        // The popup is not part of the activity's views, so it is taken from the application
        // shadow's latest popup.
        var pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, market.findViewById(R.id.pop_bg).getVisibility());
        // tv_2 picks classify 2; the list reloads and item 1, classify 3, drops out.
        pop.getContentView().findViewById(R.id.tv_2).performClick();
        assertFalse(pop.isShowing());
        assertTrue(AppHarness.waitFor(() -> row(list, R.id.tvTitle, "二手头盔") == null, 10000));
        // Each entry is page then classify: the first load with 0,0, then the filtered load with
        // 0,2.
        assertEquals(List.of("0,0", "0,2"), sent("/api/trading"));

        market.findViewById(R.id.tvChoose).performClick();
        // The request count is read before cancel so the wait below can see that cancel sent a new
        // request.
        int sent = server.requests().size();
        pop.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(AppHarness.waitFor(() -> server.requests().size() > sent, 5000)); // it reloads
        // Pumping 300 ms lets the popup's dismissal and the background view's hiding finish.
        AppHarness.pump(300);
        assertFalse(pop.isShowing());
        assertEquals(View.GONE, market.findViewById(R.id.pop_bg).getVisibility());
        // Cancel reloads with the class already chosen, so a second 0,2 follows and no 0,0 is
        // sent.
        assertEquals(List.of("0,0", "0,2", "0,2"), sent("/api/trading"));
        // After the reload the list still holds only classify 2 items.
        assertTrue(row(list, R.id.tvTitle, "二手头盔") == null && row(list, R.id.tvTitle, "赛车轮胎") != null);
    }

    @Test
    public void anItemOpensItsDetail_withThePriceRuleCommentsAndTheCallRow() {
        // Item 2 is the second row, so the list is scrolled before it is found.
        View page = openFind();
        RecyclerView items = page.findViewById(R.id.recyclerView);
        items.scrollToPosition(2);
        assertTrue(AppHarness.waitFor(() -> row(items, R.id.tvTitle, "赛车轮胎") != null, 5000));
        row(items, R.id.tvTitle, "赛车轮胎").performClick();
        StoreDetailActivity detail = next(page, StoreDetailActivity.class);
        // The detail screen's text is read from the decor view, which also holds the header and
        // footer rows of its list.
        View screen = detail.getWindow().getDecorView();
        // header and footer get their full width 300 ms after they are attached
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // the name comes with the detail answer
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).contains("车手5"), 10000));
        // The detail answer supplies the price with 价格： and 元, the contact with 联系人：, and the
        // content as it is.
        assertTrue(AppHarness.texts(screen).containsAll(List.of("价格：1500元", "联系人：小李", "九成新")));
        // The comment count shows the two seeded comments on item 2.
        assertEquals("2", text(screen, R.id.tvComment));

        screen.findViewById(R.id.rl_call).performClick();
        // The call row starts a dial Intent instead of placing the call, so no phone permission is
        // needed.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        RecyclerView body = detail.findViewById(R.id.recyclerView);
        // The comment count label sits in the footer, which is only bound once the list reaches
        // its last position.
        body.scrollToPosition(body.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.waitFor(() -> screen.findViewById(R.id.tvCommentNum) != null, 5000));
        // The footer's width is set 300 ms after it is attached, so the clock is advanced again
        // before the comments are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).containsAll(List.of("评论(2)", "还在吗", "能便宜点吗")), 5000));

        // The Find page is still alive under the detail activity, so its list can be scrolled back
        // and used to open a second item.
        items.scrollToPosition(0);
        assertTrue(AppHarness.waitFor(() -> row(items, R.id.tvTitle, "二手头盔") != null, 5000));
        row(items, R.id.tvTitle, "二手头盔").performClick();
        View free = next(page, StoreDetailActivity.class).getWindow().getDecorView();
        // The detail shows price "0" as 价格面议, unlike the list's 面议.
        assertEquals("价格面议", text(free, R.id.tvPrice));
        // Item 1 has no comments, and the footer still shows a count of zero.
        assertTrue(AppHarness.waitFor(() -> "评论(0)".equals(text(free, R.id.tvCommentNum)), 10000));
    }
}
