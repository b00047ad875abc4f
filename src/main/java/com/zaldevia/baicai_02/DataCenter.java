/*
 * Holds static state shared across screens: the signed-in user, which MineFragment sets after
 * login, and two lookup tables that are filled once when the class loads. judgeLogin is the check
 * other code calls before acting as a user. It reads only the static user field and shows a prompt
 * when that field is null.
 */
package com.zaldevia.baicai_02;

import android.content.Context;
import android.widget.Toast;

import com.zaldevia.baicai_02.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide data: the signed-in user, city names and emotion images.
 */
public class DataCenter {
    // 当前登录的用户，未登录为 null
    public static UserBean user;
    // 城市编码 -> 城市名
    public static Map<String, String> cityMap = new HashMap<>();
    // 表情 -> assets/emotion/ 下的图片名
    public static Map<String, String> emotionMap = new HashMap<>();

    static {
        cityMap.put("110100", "北京");
        cityMap.put("310100", "上海");
        cityMap.put("440100", "广州");
        cityMap.put("440300", "深圳");
        cityMap.put("510100", "成都");

        emotionMap.put("[微笑]", "smile");
        emotionMap.put("[大笑]", "laugh");
        emotionMap.put("[点赞]", "good");
        emotionMap.put("[哭]", "cry");
    }

    /**
     * 是否已登录，未登录时提示
     */
    public static boolean judgeLogin(Context context) {
        if (user != null) {
            return true;
        }
        // The toast uses the application context, so it is tied to the app rather than to the
        // screen passed in; the caller still gets false and must stop on its own.
        Toast.makeText(context.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }
}
