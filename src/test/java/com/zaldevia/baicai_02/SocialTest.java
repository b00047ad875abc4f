/*
 * Covers signing in on the 我的 page and what it unlocks: liking from the feed, commenting and
 * replying on a dynamic's detail, and commenting on a match. setUp clears the static signed-in
 * user, starts a BackendServer seeded with two users, one dynamic and one match, and builds
 * MainActivity. Helpers switch tabs by index on llTabs (0 feed, 1 matches, 3 我的), sign in as the
 * second seeded user, and send comments with taps spaced into separate frames. Request counts on
 * the server confirm that refused actions sent nothing.
 */
package com.zaldevia.baicai_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.zaldevia.baicai_02.activity.DynamicDetailActivity;
import com.zaldevia.baicai_02.activity.MainActivity;
import com.zaldevia.baicai_02.activity.MatchDetailActivity;
import com.zaldevia.baicai_02.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The match carries one group, so a reload that appended groups twice would show in llGroup's
     * child count.
     */
    private static final String SEED = """
            {"cities": {"110100": "北京"},
             "users": [{"id": "1", "nickname": "李飞", "phone": "13800000001"},
                       {"id": "2", "nickname": "王强", "phone": "13800000002"}],
             "dynamics": [{"id": "1", "user_id": "1", "classes": "动态", "city": "110100", "parise": [], "imgs": [],
               "created_at": "2024-06-01 09:30:00", "read": "5", "content": "第一次上赛道"}],
             "dynamic_comments": [{"info_id": "1", "publish_user_id": "1", "publish_nickname": "李飞",
               "content": "欢迎", "created_at": "2024-06-01 10:00:00"}],
             "matches": [{"id": "1", "user_id": "1", "created_at": "2024-06-01 09:30:00", "parise": [], "read": "3",
               "city": "110100", "status": {"code": 1, "text": "报名中"}, "title": "春季赛", "cover_img": "m.jpg",
               "notice": "0", "start_time": "6月1日", "end_time": "6月2日", "apply_time": "5月30日",
               "match_group": [{"name": "新手组", "price": "200", "apply_number": "1"}],
               "match_detail": {"phone": "1", "contact": "张", "weixin": "w", "address": "赛道", "content": "<p>规则</p>"}}]}
            """;
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // DataCenter.user is static, so it is cleared to start each test signed out.
        DataCenter.user = null;
        server = AppHarness.startServer(SEED);
        // Built here so every test starts on the feed tab with the activity that the helpers read
        // from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInOnTheMinePageLetsTheFeedLike() {
        RecyclerView feed = visibleList();
        feed.getChildAt(0).findViewById(R.id.llZan).performClick();
        // Signed out, the like is refused in the app with a toast and no request.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        View mine = mine();
        mine.findViewById(R.id.btnLogin).performClick();
        // An empty form is caught before any request.
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        signIn(mine);
        SharedPreferences sp = main.getSharedPreferences("Constant", Context.MODE_PRIVATE);
        // The token type is stored in the Constant preferences file on sign-in.
        assertEquals("Bearer", sp.getString(Constant.TOKEN_TYPE, ""));
        assertEquals("王强", text(mine, R.id.tvName));
        // The login form is hidden once signed in.
        assertEquals(View.GONE, mine.findViewById(R.id.llLogin).getVisibility());

        feed.getChildAt(0).findViewById(R.id.llZan).performClick();
        // The like count on the feed row goes from 0 to 1 after the server answers.
        assertTrue(AppHarness.waitFor(() -> "1".equals(text(feed.getChildAt(0), R.id.tvZan)), 10000));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The server keys likes by kind and id, and records the liker's id, here user 2.
        assertEquals(List.of("2"), server.likes().get("dynamic/1"));
        assertEquals("Bearer " + sp.getString(Constant.TOKEN, ""),
                server.lastRequest("/api/dynamic/parise").headers().get("Authorization"));
        // the signed-out tap and the empty form sent nothing
        assertEquals(1, count("/api/dynamic/parise"));
        assertEquals(1, count("/api/login"));

        // signed in, the 我的 page of a new start shows the user at once
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("王强", text(mine(), R.id.tvName));
    }

    @Test
    public void commentAndReplyOnADynamicsDetail() {
        signIn(mine());
        // The photo area opens the dynamic's detail.
        visibleList().getChildAt(0).findViewById(R.id.item_photo_view).performClick();
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView_comment);
        // One seeded comment on dynamic 1 is shown first.
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 1, 10000));

        // a like, then a repeat the server refuses: the liker shows once
        RecyclerView zan = (RecyclerView) detail.findViewById(R.id.recyclerView_zan);
        detail.findViewById(R.id.tvMakeZan).performClick();
        assertTrue(AppHarness.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        detail.findViewById(R.id.tvMakeZan).performClick();
        assertTrue(AppHarness.waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused repeat must not add the liker a second time.
        assertEquals(1, zan.getAdapter().getItemCount());

        // tap is used for these two because they would otherwise fall in the same frame and the
        // second click would be dropped.
        tap(detail.findViewById(R.id.tvMakeComment));
        tap(detail.findViewById(R.id.btnSend));
        // An empty comment is caught before any request.
        assertEquals("评论不能为空哦", ShadowToast.getTextOfLatestToast());
        send(detail, "好车");
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 2, 10000));
        assertEquals("好车", text(list.getChildAt(1), R.id.tvCommentContent));
        // The count label goes from 1 to 2 with the new comment.
        assertEquals("评论(2)", text(detail.getWindow().getDecorView(), R.id.tvCommentNum));

        // Clicking a comment row turns the next send into a reply to that comment's author, shown
        // in the input's hint.
        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        assertEquals("回复 李飞", ((EditText) detail.findViewById(R.id.etComment)).getHint().toString());
        send(detail, "谢谢");
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 3, 10000));
        // A reply row names the replier, 回复, then the author replied to.
        assertEquals("王强回复李飞", text(list.getChildAt(2), R.id.tvCommenterName));
        // Only the comment and the reply reached the server; the empty send did not.
        assertEquals(2, count("/api/dynamic_comment"));
    }

    @Test
    public void matchCommentShowsInTheMatchDetail() {
        signIn(mine());
        ((ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(1).performClick();
        RecyclerView matches = visibleList();
        // The root view of the row opens the match detail.
        matches.getChildAt(0).findViewById(R.id.root).performClick();
        Activity detail = Robolectric.buildActivity(MatchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Waiting for the contact line makes sure the detail answer has arrived before commenting.
        assertTrue(AppHarness.waitFor(() -> "联系人：张".equals(text(screen, R.id.tvContacter)), 10000));

        detail.findViewById(R.id.tvMakeComment).performClick();
        send(detail, "加油");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView_comment);
        assertTrue(AppHarness.waitFor(() -> list.getChildCount() == 1, 10000));
        // The comment row shows the signed-in user's nickname.
        assertEquals("王强", text(list.getChildAt(0), R.id.tvCommenterName));
        assertEquals("加油", text(list.getChildAt(0), R.id.tvCommentContent));
        // the reload after the comment shows the groups once
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.llGroup)).getChildCount());
    }

    /** The list of the page on show, once its first row is there. */
    private RecyclerView visibleList() {
        // Pumping 100 ms lets the tab switch settle before the visible fragment is chosen.
        AppHarness.pump(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
            // Several fragments hold a list with this id; only the one with the user-visible hint
            // whose list is on screen is taken.
            if (f.getUserVisibleHint() && v != null && v.isShown()) {
                RecyclerView list = (RecyclerView) v;
                assertTrue(AppHarness.waitFor(() -> list.getChildCount() > 0
                        && list.getChildAt(0).findViewById(R.id.llZan) != null, 10000));
                return list;
            }
        }
        throw new AssertionError("no list on show");
    }

    private View mine() {
        ((ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no 我的 page");
    }

    private void signIn(View mine) {
        ((EditText) mine.findViewById(R.id.etPhone)).setText("13800000002");
        ((EditText) mine.findViewById(R.id.etPassword)).setText("x");
        mine.findViewById(R.id.btnLogin).performClick();
        // Sign-in is done once the static user is set by the answer.
        assertTrue(AppHarness.waitFor(() -> DataCenter.user != null, 10000));
        ((ViewGroup) main.findViewById(R.id.llTabs)).getChildAt(0).performClick();
    }

    private void send(Activity detail, String comment) {
        ((EditText) detail.findViewById(R.id.etComment)).setText(comment);
        // tap is used because send often follows another click in the same frame.
        tap(detail.findViewById(R.id.btnSend));
    }

    /** A tap in a frame of its own (ButterKnife drops a second click in the same frame). */
    private static void tap(View view) {
        // Running all pending main looper work first places the click in a new frame.
        shadowOf(getMainLooper()).idle();
        view.performClick();
    }

    private long count(String path) {
        // Counts every recorded request on the exact path, whatever its method.
        return server.requests().stream().filter(r -> r.path().equals(path)).count();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
