/*
 * Starts the app cold against a BackendServer seeded with one city, one user and two dynamics, and
 * checks the first screen. MainActivity should open on page 0 of its ViewPager, titled 动态, and
 * list the dynamics of the 推荐 tab newest first. The test waits for the newer item's text on screen
 * before it reads the list, because loading runs off the main thread.
 */
package com.zaldevia.baicai_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldevia.baicai_02.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two dynamics differ only in class, cover, read count, content and age, so their order in
     * the list shows the sort.
     */
    private static final String SEED = """
            {"cities": {"110100": "北京"},
             "users": [{"id": "1", "nickname": "李飞", "impacts": 10, "phone": "13800000001"}],
             "dynamics": [
              {"id": "1", "user_id": "1", "classes": "动态", "city": "110100", "parise": [], "imgs": ["a.jpg"],
               "cover_img": "a.jpg", "created_at": "2024-06-01 09:30:00", "read": "5", "content": "第一次上赛道"},
              {"id": "2", "user_id": "1", "classes": "长文", "city": "110100", "parise": [], "imgs": [],
               "cover_img": "b.jpg", "created_at": "2024-06-02 09:30:00", "read": "7", "content": "改装入门"}]}
            """;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps its request record empty, so lastRequest only sees this
        // test's calls.
        server = AppHarness.startServer(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsOnTheDynamicPageListingTheFirstTab() {
        // setup() runs create, start and resume, which starts the first page's request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // The list loads off the main thread; this wait makes the count and row checks below read
        // a filled list.
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(screen).contains("改装入门"), 10000));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("动态", activity.getTitle());
        // both items, newest first, then the load-more row
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 holds the older item, confirming the newer one is row 0.
        assertEquals("第一次上赛道", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The first tab requests class 推荐, though the seeded dynamics carry 动态 and 长文 and are
        // still both listed.
        assertEquals("推荐", server.lastRequest("/api/dynamic").params().get("classes"));
    }
}
