/*
 * Exercises the 赛事 tab and the screens it opens, against a BackendServer seeded with three
 * matches, applies, notices and one comment. matchTab builds MainActivity, taps the second tab and
 * finds the MatchFragment's list, storing the activity in main so start can read its next started
 * Intent. openMatches adds a wait for at least one match row. Rows are fetched by adapter position
 * through row, which scrolls first, so off-screen rows can be read. The last test stops and
 * restarts the server to check that a failed page is asked for again.
 */
package com.zaldevia.baicai_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldevia.baicai_02.activity.ApplyListActivity;
import com.zaldevia.baicai_02.activity.MainActivity;
import com.zaldevia.baicai_02.activity.MatchDetailActivity;
import com.zaldevia.baicai_02.activity.NoticeActivity;
import com.zaldevia.baicai_02.activity.WebActivityMatchDetail;
import com.zaldevia.baicai_02.fragment.MatchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Only match 1 has status code 1, a real notice, groups, contact details, two applies, a
     * notice and a comment; match 2's notice is "0" and match 3's is empty, which covers the
     * notice bar's hidden cases.
     */
    private static final String SEED = """
            {"cities": {"110100": "北京"},
             "users": [{"id": "1", "nickname": "李飞"}, {"id": "2", "nickname": "王强"}],
             "matches": [
              {"id": "1", "user_id": "1", "created_at": "2024-06-03 10:00:00", "city": "110100", "read": "12",
               "status": {"code": 1, "text": "报名中"}, "title": "周末卡丁车赛", "notice": "周六八点签到",
               "match_group": [{"name": "新手组", "price": "200", "apply_number": "2"},
                               {"name": "专业组", "price": "500", "apply_number": "1"}],
               "match_detail": {"phone": "13900000000", "contact": "张教练", "weixin": "kart_zh",
                                "address": "北京金港赛道", "content": "<p>自带<b>头盔</b></p>"}},
              {"id": "2", "user_id": "2", "created_at": "2024-06-02 10:00:00", "status": {"code": 2, "text": "已结束"},
               "title": "春季耐力赛", "notice": "0"},
              {"id": "3", "user_id": "2", "created_at": "2024-06-01 10:00:00", "status": {"code": 0, "text": "未开始"},
               "title": "夜间计时赛", "notice": ""}],
             "applies": [{"match_id": "1", "user_id": "1", "true_name": "李飞", "team_name": "飞驰车队"},
                         {"match_id": "1", "user_id": "2", "true_name": "王强", "team_name": "雷霆车队"},
                         {"match_id": "2", "user_id": "2", "true_name": "赵六", "team_name": "别队"}],
             "notices": [{"id": "7", "match_id": "1", "user_id": "1", "created_at": "2024-06-03 12:00:00",
                          "title": "签到时间调整", "text": "改为七点半签到", "read": "3"},
                         {"id": "8", "match_id": "2", "user_id": "2", "created_at": "2024-06-03 13:00:00",
                          "title": "春季赛取消", "text": "取消"}],
             "match_comments": [{"info_id": "1", "publish_user_id": "2", "publish_nickname": "王强",
                                 "content": "我报名了", "created_at": "2024-06-03 11:00:00"}]}
            """;
    private BackendServer server;
    /**
     * Set by matchTab and read by tests that need the activity a row click started from.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // DataCenter.user is static; clearing it keeps every test signed out whatever ran before.
        DataCenter.user = null;
        server = AppHarness.startServer(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void matchPageListsMatchesWithStatusBadgeAndNoticeBar() {
        // Match 1 is newest, so the rows follow the titles array in order.
        RecyclerView list = openMatches();
        String[] titles = {"周末卡丁车赛", "春季耐力赛", "夜间计时赛"};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(titles[i], text(row, R.id.tvContent));
            // only status code 1 is yellow; notice "0" and "" hide the bar
            assertEquals(i == 0 ? R.drawable.bg_apply_yellow : R.drawable.bg_apply_gray,
                    shadowOf(row.findViewById(R.id.tvStatus).getBackground()).getCreatedFromResId());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.llNotice).getVisibility());
        }
        assertEquals("报名中", text(row(list, 0), R.id.tvStatus));
        assertEquals("周六八点签到", text(row(list, 0), R.id.tvNotice));
        // Three matches plus the load-more row make the adapter count 4.
        assertEquals(3, list.getAdapter().getItemCount() - 1); // and the load-more row
    }

    @Test
    public void detailShowsGroupsAndContactsThenOpensApplicantsAndDialer() {
        // A whole-row click opens the match detail.
        row(openMatches(), 0).performClick();
        Activity detail = start(main, MatchDetailActivity.class);
        ViewGroup groups = (ViewGroup) detail.findViewById(R.id.llGroup);
        // The groups are added as TextViews only once the detail answer arrives, so the count is
        // awaited.
        assertTrue(AppHarness.waitFor(() -> groups.getChildCount() == 2, 10000));
        // Each group reads name, price with 元/人, then (已有, the apply number and 人报名.
        assertEquals("新手组200元/人(已有2人报名", ((TextView) groups.getChildAt(0)).getText().toString());
        assertEquals("专业组500元/人(已有1人报名", ((TextView) groups.getChildAt(1)).getText().toString());
        assertEquals("周末卡丁车赛", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("联系人：张教练", text(detail.getWindow().getDecorView(), R.id.tvContacter));
        assertEquals("微信号：kart_zh", text(detail.getWindow().getDecorView(), R.id.tvWeiChat));
        assertEquals("集合地址：北京金港赛道", text(detail.getWindow().getDecorView(), R.id.tvMatchPlace));
        // The HTML content is shown as plain text, with its tags dropped; trim removes trailing
        // whitespace the conversion leaves.
        assertEquals("自带头盔", text(detail.getWindow().getDecorView(), R.id.tvContent).trim());
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView_comment);
        // Only one seeded comment belongs to match 1, so a single row means the list filtered by
        // match id.
        assertTrue(AppHarness.waitFor(() -> comments.getChildCount() == 1, 2000));
        assertEquals("我报名了", text(comments.getChildAt(0), R.id.tvCommentContent));

        detail.findViewById(R.id.tvApply).performClick();
        // The apply list is started from the detail, so the Intent is read from the detail
        // activity, not from main.
        Activity apply = start(detail, ApplyListActivity.class);
        RecyclerView applicants = (RecyclerView) apply.findViewById(R.id.recyclerView);
        // The apply for match 2 must not appear, so exactly two rows are expected.
        assertTrue(AppHarness.waitFor(() -> applicants.getChildCount() == 2, 10000));
        assertEquals("新手组 已报名2人  专业组 已报名1人", text(apply.getWindow().getDecorView(), R.id.tvGroups));
        // All texts of the screen in order: the title, the group summary, then each applicant's
        // name and team.
        assertEquals(List.of("报名列表", "新手组 已报名2人  专业组 已报名1人", "李飞", "飞驰车队", "王强", "雷霆车队"),
                AppHarness.texts(apply.getWindow().getDecorView()));

        detail.findViewById(R.id.ivCall).performClick();
        // The dial Intent is still queued on the detail activity, since the apply list was started
        // from a separate Intent already consumed.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void noticeBarListsTheMatchNoticesAndOpensTheNoticePage() throws Exception {
        // Clicking only the notice bar, not the row, opens the notice list rather than the detail.
        row(openMatches(), 0).findViewById(R.id.llNotice).performClick();
        Activity notices = start(main, NoticeActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView);
        // Notice 8 belongs to match 2, so one row shows the list filtered by match.
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 1, 10000));
        assertEquals("签到时间调整", text(list.getChildAt(0), R.id.tvTitle));

        list.getChildAt(0).performClick();
        Activity web = start(notices, WebActivityMatchDetail.class);
        // The WebView shadow records the URL passed to loadUrl without fetching it.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://api.racing-app.example/notice/7", url);
        assertEquals("公告详情", web.getTitle());
        // The page is fetched directly to check that the server renders the notice's title and
        // text at that address.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<title>签到时间调整</title>") && page.contains("改为七点半签到"));
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // NetRequest can answer a failed request with a body remembered from an earlier success,
        // so remembered answers are cleared to let page 1 truly fail.
        AppHarness.forgetAnswers(); // no page 1 remembered from another test
        RecyclerView list = matchTab();
        // page 0 is answered, then the stand-in goes away before the list shows it: page 1 fails
        while (server.lastRequest("/api/match") == null) Thread.sleep(20);
        Thread.sleep(300);
        server.stop();
        // Three matches plus the load-more footer give 4.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4, 10000));
        list.scrollToPosition(3); // its footer asks page 1
        // The failed page 1 removes the footer, leaving the three rows.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        server = AppHarness.startServer(SEED);
        // Advancing the looper clock by 500 ms runs the delayed step that restores the footer.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // the failed footer comes back
        list.scrollToPosition(3);
        assertTrue(AppHarness.waitFor(() -> server.lastRequest("/api/match") != null, 10000));
        // The new server has seen no requests, so its last one is the retry, which must ask for
        // page 1 again, not page 2.
        assertEquals("1", server.lastRequest("/api/match").params().get("page"));
    }

    /** Starts the app, taps the 赛事 tab and waits for the match list. */
    private RecyclerView openMatches() {
        RecyclerView matches = matchTab();
        // More than one item means at least one match row besides the footer.
        assertTrue(AppHarness.waitFor(() -> matches.getAdapter().getItemCount() > 1, 10000));
        return matches;
    }

    /** Starts the app and taps the 赛事 tab, whose list then loads. */
    private RecyclerView matchTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(1).performClick();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchFragment) {
                // If no MatchFragment is found the method returns null and the caller fails on its
                // first use.
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // Scrolling first makes the holder exist, since findViewHolderForAdapterPosition only
        // covers attached rows.
        list.scrollToPosition(i);
        assertTrue(AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null, 2000));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Activity start(Activity from, Class<? extends Activity> cls) {
        // Robolectric queues started Intents without launching them, so the target activity is
        // built from the one queued.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
