package com.zaldevia.baicai_02;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldevia.baicai_02.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * Starts the app: the backend stand-in with the sample seed, then MainActivity under Robolectric.
 * Prints what each of the four pages shows and writes target/screens/page-N.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHarness.startServer(BackendServer.sampleSeed());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
            View screen = activity.getWindow().getDecorView();
            for (int page = 0; page < 4; page++) {
                viewPager.setCurrentItem(page, false);
                AppHarness.pump(2000);
                System.out.println("== page " + page + ": " + activity.getTitle());
                for (String text : AppHarness.texts(screen)) {
                    System.out.println("   " + text.replace('\n', ' '));
                }
                AppHarness.screenshot(screen, new File("target/screens/page-" + page + ".png"));
            }
        } finally {
            server.stop();
        }
    }
}
