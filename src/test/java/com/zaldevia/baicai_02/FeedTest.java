/*
 * Drives MainActivity under Robolectric against a local server seeded with the JSON below;
 * AppHarness sets the JVM proxy so that the app's requests go to it. The tests cover paging and
 * pull-to-refresh of the dynamic feed and of a city tab, opening a photo row and an article row
 * into their detail screens, swiping and saving in the photo gallery, and the bounds of the
 * relative-time rule. Each test starts a fresh server and activity. Assertions wait on the main
 * looper until rows, titles or recorded requests match.
 */
package com.zaldevia.baicai_02;

import static android.os.Looper.getMainLooper;
import static com.zaldevia.baicai_02.AppHarness.pump;
import static com.zaldevia.baicai_02.AppHarness.texts;
import static com.zaldevia.baicai_02.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevia.baicai_02.activity.ArticalDetailActivity;
import com.zaldevia.baicai_02.activity.DynamicDetailActivity;
import com.zaldevia.baicai_02.activity.MainActivity;
import com.zaldevia.baicai_02.activity.PhotoGalleryActivity;
import com.zaldevia.baicai_02.fragment.DynamicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import server.BackendServer;
import utils.AndroidUitls;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    // 2 + 43 dynamics: 推荐 fills pages 0..4 (MAX_PAGE); 北京 has 11 (pages 0, 1, then empty)
    private static final String SEED = """
            {"cities": {"110100": "北京", "310100": "上海"},
             "users": [{"id": "1", "nickname": "李飞"}, {"id": "2", "nickname": "王强"}],
             "dynamics": [
              {"id": "1", "user_id": "1", "classes": "动态", "city": "110100", "imgs": ["a.jpg", "b.jpg", "c.jpg"],
               "created_at": "2024-06-03 09:30:00", "read": "5", "content": "第一次上赛道"},
              {"id": "2", "user_id": "2", "classes": "长文", "city": "310100", "imgs": [], "cover_img": "b.jpg",
               "created_at": "2024-06-02 09:30:00", "read": "7", "content": "改装入门",
               "artical_content": [{"content": "先换轮胎", "imgs": ["t.jpg"]}, {"content": "再调悬挂", "imgs": []}]}
              %s],
             "dynamic_comments": [
              {"info_id": "1", "publish_user_id": "2", "publish_nickname": "王强", "content": "好看[微笑]",
               "created_at": "2024-06-03 10:00:00"},
              {"info_id": "1", "publish_user_id": "1", "publish_nickname": "李飞", "nickname": "王强", "content": "谢谢",
               "created_at": "2024-06-03 11:00:00"}]}
            """.formatted(IntStream.range(0, 43).mapToObj(i -> """
            ,{"id": "f%d", "user_id": "1", "classes": "动态", "city": "%s", "created_at": "2024-05-01 08:%02d:00",
              "imgs": [], "content": "第%d条"}""".formatted(i, i < 10 ? "110100" : "310100", i, i)).collect(Collectors.joining()));
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Cleared so that a user left in this static field by an earlier test does not carry over.
        DataCenter.user = null;
        // The server comes up before the activity, so the first feed request already goes through
        // the proxy to it.
        server = AppHarness.startServer(SEED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedPagesUntilMaxPageOrAnEmptyPageAndRefreshReplacesTheList() {
        RecyclerView list = shownList();
        // 11 rows are the 10 items of page 0 plus one footer row; each later page adds 10, and the
        // fifth adds 5, for 45 items plus the footer.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11, 10000));
        assertEquals(R.id.item_photo_view, list.getChildAt(0).getId());
        assertEquals(R.id.item_artical, list.getChildAt(1).getId());
        for (int count : new int[]{21, 31, 41, 46}) {
            // Scrolling to the last row, the footer, is what asks for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == count, 10000));
            if (count == 21) { // away from 推荐 and back asks no page again
                tab(1).performClick();
                tab(0).performClick();
            }
        }
        scrollTo(list, 45);
        // Once page 4, MAX_PAGE, has loaded, the footer row reads 没有更多了, and exactly pages 0 to 4
        // were asked, each once.
        assertEquals("没有更多了", lastRowText(list));
        assertEquals(List.of("0", "1", "2", "3", "4"), pages("classes", "推荐"));

        // a drag down on the list at its top refreshes: page 0 replaces the 45 items
        scrollTo(list, 0);
        drag((View) list.getParent(), 10, 40, 300); // on its CoolRefreshView
        // The refresh text is on screen while the request runs, and it is gone once page 0 has
        // replaced the list.
        assertTrue(texts(main.getWindow().getDecorView()).contains("正在刷新..."));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11, 10000));
        assertEquals(List.of("0", "1", "2", "3", "4", "0"), pages("classes", "推荐"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("正在刷新..."));

        // the 北京 tab asks tab_data_2 and lists that city's 11 items, closed by an empty page
        tab(3).performClick();
        RecyclerView city = shownList();
        assertTrue(waitFor(() -> city.getAdapter().getItemCount() == 11, 10000));
        assertEquals("最新", server.lastRequest("/api/dynamic").params().get("sort"));
        scrollTo(city, 10);
        // Page 1 holds the one remaining 北京 item, so the count goes from 11 to 12; page 2 then
        // comes back empty.
        assertTrue(waitFor(() -> city.getAdapter().getItemCount() == 12, 10000));
        scrollTo(city, 11);
        // The empty page 2 is what closes this list, since 北京 never reaches MAX_PAGE.
        assertTrue(waitFor(() -> pages("city", "北京").size() == 3, 10000));
        // Scrolling away and back to the footer must not ask for a fourth page.
        scrollTo(city, 0);
        scrollTo(city, 11);
        assertEquals("没有更多了", lastRowText(city));
        assertEquals(List.of("0", "1", "2"), pages("city", "北京"));
        // Every row but the last, the footer, shows 北京 as its place.
        for (int i = 0; i < city.getChildCount() - 1; i++) {
            assertEquals("北京", ((TextView) city.getChildAt(i).findViewById(R.id.tvPlace)).getText().toString());
        }
    }

    @Test
    public void photoRowOpensItsDetailWithCommentsAndEmotions() {
        RecyclerView list = shownList();
        assertTrue(waitFor(() -> list.getChildCount() > 1, 10000));
        list.getChildAt(0).performClick();
        Activity detail = start(main);
        assertTrue(detail instanceof DynamicDetailActivity && !(detail instanceof ArticalDetailActivity));
        assertEquals("动态详情", detail.getTitle());
        RecyclerView body = detail.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> body.getAdapter().getItemCount() == 5, 10000)); // header, 3 photos, footer
        // Scrolling to the last row, the footer, brings the comment section on screen.
        scrollTo(body, 4);
        // The reply comment shows the replier, then 回复, then the nickname that was replied to.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
                List.of("评论(2)", "王强", "好看[微笑]", "李飞回复王强", "谢谢")));
        // "[微笑]" shows as its emotion picture
        TextView first = ((RecyclerView) detail.findViewById(R.id.recyclerView_comment)).getChildAt(0)
                .findViewById(R.id.tvCommentContent);
        Spanned text = (Spanned) first.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // 好看 takes characters 0 and 1, so [微笑] runs from 2 to the exclusive end 6.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        // A positive intrinsic width shows that the span holds a real picture, not an empty
        // drawable.
        assertTrue(spans[0].getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void articleRowOpensItsDetailWithItsContentBlocks() {
        RecyclerView list = shownList();
        assertTrue(waitFor(() -> list.getChildCount() > 1, 10000));
        list.getChildAt(1).performClick();
        Activity detail = start(main);
        assertTrue(detail instanceof ArticalDetailActivity);
        assertEquals("长文详情", detail.getTitle());
        RecyclerView body = detail.findViewById(R.id.recyclerView);
        View screen = detail.getWindow().getDecorView();
        // Rows 0 to 3; row 1 is the first content block, whose image list is used below.
        assertTrue(waitFor(() -> body.getAdapter().getItemCount() == 4, 10000));
        scrollTo(body, 0);
        assertTrue(texts(screen).containsAll(List.of("王强", "2024-06-02", "上海", "改装入门", "先换轮胎")));
        scrollTo(body, 3);
        // The count reads 评论(0) since the seed has no comments for this article.
        assertTrue(texts(screen).containsAll(List.of("再调悬挂", "评论(0)")));
        // a block's first image opens the gallery on that image (the block list has no header)
        scrollTo(body, 1);
        RecyclerView imgs = body.getLayoutManager().findViewByPosition(1).findViewById(R.id.recyclerView);
        imgs.getChildAt(0).performClick();
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra(PhotoGalleryActivity.POSITION, -1));
    }

    @Test
    public void galleryCountsPagesAndSavesTheShownPhoto() {
        RecyclerView list = shownList();
        assertTrue(waitFor(() -> list.getChildCount() > 1, 10000));
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.recyclerView);
        // One cell for each image of the first seed dynamic.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        PhotoGalleryActivity gallery = (PhotoGalleryActivity) start(main);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // Lets the gallery lay out before its width is read.
        pump(300);
        int w = pager.getWidth();
        assertTrue(w > 0 && pager.getHeight() > 0);
        // A leftward swipe across the pager, from w - 10 to 10, moves on one photo, so the title
        // reads 2/3, the second of three.
        drag(pager, w - 10, w - 40, 10);
        assertEquals("2/3", gallery.getTitle());
        gallery.findViewById(R.id.ivSave).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void timeDiffRuleAtItsBounds() {
        long then = 1717173000000L; // 2024-06-01 00:30 in Shanghai (05-31 in UTC)
        long m = 60000L, h = 60 * m, d = 24 * h;
        // Each threshold is tried one millisecond below and exactly at it, to pin down which side
        // each bound falls on.
        long[] diffs = {0, m - 1, m, h - 1, h, d - 1, d, 30 * d - 1, 30 * d};
        // At 30 days the label switches to then's date in Shanghai time.
        String[] shown = {"刚刚", "刚刚", "1分钟前", "59分钟前", "1小时前", "23小时前", "1天前", "29天前", "2024-06-01"};
        for (int i = 0; i < diffs.length; i++) {
            assertEquals(shown[i], AndroidUitls.getTimeDiffStr(then, then + diffs[i]));
        }
    }

    private RecyclerView shownList() {
        // Looks inside DynamicFragment's child fragments for the tab page marked user-visible;
        // null when there is none.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DynamicFragment) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab.getUserVisibleHint()) {
                        return tab.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        return null;
    }

    private View tab(int i) {
        // The indicator's first child holds the tab views, one for each tab, in order.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(i);
    }

    private List<String> pages(String key, String value) {
        // Page numbers of the recorded /api/dynamic requests whose key param equals value, in the
        // order they were sent, so repeats show up.
        return server.requests().stream().filter(r -> r.path().equals("/api/dynamic") && value.equals(r.params().get(key)))
                .map(r -> r.params().get("page")).collect(Collectors.toList());
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // past the detail's header/footer width fix
        // Then lets any request the scroll set off run and its rows bind.
        pump(300);
    }

    private static String lastRowText(RecyclerView list) {
        // The last laid-out child is taken to be the footer, a plain TextView.
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    private static Activity start(Activity from) {
        // Robolectric records startActivity instead of launching; this builds the recorded target
        // class with the same intent and runs it up to resumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class named in the intent that can't be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** A finger drag: down at the first point, then moves to the others (y, or x for a pager), then up. */
    private static void drag(View view, float... at) {
        long t = SystemClock.uptimeMillis();
        boolean horizontal = view instanceof ViewPager;
        // Sends at.length + 1 events: drag(v, 10, 40, 300) gives down at 10, moves to 40 and 300,
        // and up again at 300.
        for (int i = 0; i <= at.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == at.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float p = at[Math.min(i, at.length - 1)];
            // Events are 20 ms apart; the other axis stays at 100.
            MotionEvent e = MotionEvent.obtain(t, t + 20L * i, action, horizontal ? p : 100, horizontal ? 100 : p, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
