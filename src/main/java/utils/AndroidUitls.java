/*
 * Static helpers for the app's screens: relative-time labels for server timestamps, dp-to-pixel
 * conversion and screen width, showing and hiding the soft keyboard, reading an image from assets,
 * and intents that open the dialer or the package installer.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AndroidUitls {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 服务器时间（"yyyy-MM-dd HH:mm:ss"，北京时间）距现在多久，格式不对时为 null
     */
    public static String getTimeDiffStr(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string carries no zone, so it is read as Shanghai time whatever the device's zone
        // is.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return getTimeDiffStr(sdf.parse(time).getTime(), new Date().getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前，30天以上显示日期
     */
    public static String getTimeDiffStr(long then, long now) {
        long diff = now - then;
        // A negative difference, from a time ahead of now, also falls here and reads 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Division floors, so 119 seconds shows 1分钟前, and 90 minutes, in the next branch,
            // shows 1小时前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, the label is the calendar date of then in Shanghai time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(new Date(then));
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative results: 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it; focus is requested first because
        // the input method serves the focused view.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 读取 assets 中的图片，不存在时为 null
     */
    public static Bitmap getImageFromAssetsFile(Context context, String path) {
        // try-with-resources closes the asset stream; a missing file raises IOException and yields
        // null.
        try (InputStream is = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 打开拨号界面
     */
    public static void makeCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that isn't an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 安装下载好的apk
     */
    public static void installApp(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
