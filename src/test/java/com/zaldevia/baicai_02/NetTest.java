/*
 * Tests the HTTP helpers against a BackendServer and checks the bundled JSON fixtures. request
 * builds a NetRequest whose callbacks append to the calls list; every request adds two entries,
 * its success or error and then complete, so waitComplete counts two per request and also checks
 * the progress dialog was dismissed. The tests show GET parameter encoding, POST with the stored
 * token, falling back to a remembered body when a request fails, and a file download that launches
 * the installer.
 */
package com.zaldevia.baicai_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldevia.baicai_02.utils.TestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import http.DownloadFile;
import http.NetRequest;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * One user serves the ranking and user endpoints, and one file serves the download.
     */
    private static final String SEED = """
            {"users": [{"id": "7", "nickname": "李飞", "impacts": 3}],
             "files": {"app.apk": "APK 安装包"}}
            """;
    private BackendServer server;
    private Activity activity;
    /**
     * Shared by all requests in a test, so indices follow the order requests complete.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer(SEED);
        // A bare Activity is enough, since NetRequest and DownloadFile only need a context for
        // their dialogs, preferences and Intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NetRequest request(String url) {
        return new NetRequest(activity, url) {
            @Override
            protected void onSuccess(String result) {
                calls.add("success " + result);
            }

            @Override
            protected void onError(String result) {
                calls.add("error " + result);
            }

            @Override
            protected void onComplete() {
                calls.add("complete");
            }
        };
    }

    /**
     * A count of calls, not a count of requests: after n requests it is 2n.
     */
    private void waitComplete(int count) {
        assertTrue(AppHarness.waitFor(() -> calls.size() == count, 10000));
        // The latest dialog is the one of the last request, so this checks it was dismissed once
        // complete ran.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void getSendsEncodedParamsPostSendsFormAndAuthorizationWhileTheDialogShows() {
        // The q value holds a space, a plus, an ampersand and an equals sign, which must be
        // encoded so the server decodes the same string back.
        request("http://api.app.example/api/ranking").addParams("q", "北京 a+b&c=d").addParams("page", 0).get();
        // The dialog is already showing right after get() returns, before any answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitComplete(2);
        assertTrue(calls.get(0).startsWith("success [{\"id\":\"7\""));
        assertEquals("北京 a+b&c=d", server.lastRequest("/api/ranking").params().get("q"));
        // An int parameter is sent as its decimal text, "0".
        assertEquals("0", server.lastRequest("/api/ranking").params().get("page"));

        activity.getSharedPreferences("Constant", 0).edit()
                .putString(Constant.TOKEN, "t0k").putString(Constant.TOKEN_TYPE, "Bearer").commit();
        request("http://api.app.example/api/dynamic/parise").addParams("id", "5").post();
        waitComplete(4);
        BackendServer.Req req = server.lastRequest("/api/dynamic/parise");
        assertEquals("POST", req.method());
        assertEquals("5", req.params().get("id"));
        // The header joins type and token with a space.
        assertEquals("Bearer t0k", req.headers().get("Authorization"));
    }

    @Test
    public void aFailedRequestFallsBackToTheRememberedBodyElseCallsOnError() throws Exception {
        // The query is kept apart from the path by the server, as the path check below shows.
        String url = "http://api.app.example/api/user/7?from=NetTest";
        request(url).get();
        waitComplete(2);
        String good = calls.get(0);
        server.stop();
        // An empty seed has no user 7, so the same URL now gets a 404.
        server = AppHarness.startServer("{}"); // user 7 gone: 404
        request(url).get();
        waitComplete(4);
        // On failure the body remembered from the earlier success is passed to onSuccess, so entry
        // 2 equals entry 0.
        assertEquals(good, calls.get(2));
        assertEquals("complete", calls.get(3));
        assertEquals("/api/user/7", server.lastRequest("/api/user/7").path());

        // User 8 was never fetched, so there is no remembered body and onError receives the
        // server's error body.
        request("http://api.app.example/api/user/8?from=NetTest").setShowErrorToast(true).get();
        waitComplete(6);
        assertEquals("error {\"error\":\"not found\"}", calls.get(4));
        assertEquals("complete", calls.get(5));
        // The error toast appears only because setShowErrorToast(true) was set.
        assertEquals("网络请求失败，请稍后再试！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadFileSavesTheBytesAndStartsTheInstaller() throws Exception {
        DownloadFile download = new DownloadFile(activity, "http://api.app.example/download/app.apk");
        // The constructor opens the dialog with its progress bar before download() is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progress);
        assertTrue(dialog.isShowing());
        download.download();
        Intent[] started = new Intent[1];
        // The started Intent is kept in an array because the lambda cannot assign a local
        // variable.
        assertTrue(AppHarness.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        // The file is saved as Download/update.apk under external storage, whatever the URL's file
        // name.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/update.apk");
        assertEquals("APK 安装包", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(apk.getAbsolutePath(), started[0].getData().getPath());
        // The bar reaches 100 once all bytes are written.
        assertEquals(100, bar.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fixturesParseAndTheTwoHistoryPagesHoldTheirTotal() {
        // The two history pages split 14 entries into 10 and 4, and both report the same total.
        JsonObject first = JsonParser.parseString(TestUtils.getTestLotteryHistory0()).getAsJsonObject();
        JsonObject second = JsonParser.parseString(TestUtils.addTestLotteryHistory11()).getAsJsonObject();
        assertEquals(10, first.getAsJsonArray("returnList").size());
        assertEquals(4, second.getAsJsonArray("returnList").size());
        assertEquals(14, first.get("total").getAsInt());
        assertEquals(14, second.get("total").getAsInt());
        assertEquals("0000", JsonParser.parseString(TestUtils.getTestLotteryData()).getAsJsonArray()
                .get(0).getAsJsonObject().get("returnCode").getAsString());
        // Both fixtures hold a full page of 10 entries.
        for (String json : new String[]{TestUtils.getChongQinghistory(), TestUtils.getKuai3Data()}) {
            assertEquals(10, JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("returnList").size());
        }
    }
}
