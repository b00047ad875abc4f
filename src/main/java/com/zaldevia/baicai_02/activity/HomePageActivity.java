/*
 * Displays one user's profile. startFrom stores the user id as an extra, onCreate reads it back,
 * and loadData requests the user by adding that id to the base URL. The success callback fills the
 * avatar, nickname and influence views.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.bean.UserBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import http.NetRequest;

import utils.Convert;

/**
 * 用户主页
 */
public class HomePageActivity extends BaseActivity {
    private String userUrl = "http://api.app.example/api/user/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人主页");
        setShowBackIcon(true);
        loadData(getIntent().getStringExtra("userId"));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home_page;
    }

    public static void startFrom(Context context, String userId) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void loadData(String userId) {
        new NetRequest(this, userUrl + userId) {
            @Override
            protected void onSuccess(String result) {
                UserBean user = Convert.fromJson(result, UserBean.class);
                // When the result cannot be turned into a user, nothing on the page changes.
                if (user != null) {
                    // The avatar is looked up by the user id, since UserBean carries no image URL.
                    MGlideUtils.loadUrlAvatar(HomePageActivity.this, (ImageView) findViewById(R.id.ivAvatar), user.id);
                    ((TextView) findViewById(R.id.tvName)).setText(user.nickname);
                    ((TextView) findViewById(R.id.tvImpact)).setText("影响力：" + user.impacts);
                }
            }
        }.get();
    }
}
