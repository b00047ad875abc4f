/*
 * The "mine" page shows a phone-and-password login form, or the user's avatar and nickname once
 * DataCenter.user is set. init wires the login button and calls showUser, so a user who signed in
 * earlier goes straight to the profile view. login checks the input and posts the credentials. On
 * success it saves the token type and access token to the "Constant" preferences, stores the
 * parsed user in DataCenter, and calls showUser to swap the views.
 */
package com.zaldevia.baicai_02.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevia.baicai_02.Constant;
import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.bean.UserBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import http.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Convert;

/**
 * 描述:我的界面，未登录时登录
 */
public class MineFragment extends BaseFragment {
    private String loginUrl = "http://api.app.example/api/login";
    private EditText etPhone, etPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        etPhone = getView().findViewById(R.id.etPhone);
        etPassword = getView().findViewById(R.id.etPassword);
        getView().findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        showUser();
    }

    private void login() {
        // Only the phone number is trimmed; the password is sent exactly as typed, spaces
        // included.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Blank input stops the request; for example, a phone of "  " trims to "" and is rejected
        // here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toast("手机号和密码不能为空");
            return;
        }
        new NetRequest(activity, loginUrl) {
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A response without an access token counts as a failure; the server's error
                    // text is shown, or "登录失败" when there is none.
                    if (TextUtils.isEmpty(object.optString("access_token"))) {
                        toast(object.optString("error", "登录失败"));
                        return;
                    }
                    // Both values are stored under the Constant keys in the private "Constant"
                    // preferences; apply writes them without blocking this callback.
                    activity.getSharedPreferences("Constant", Context.MODE_PRIVATE).edit()
                            .putString(Constant.TOKEN_TYPE, object.optString("token_type"))
                            .putString(Constant.TOKEN, object.optString("access_token"))
                            .apply();
                    // If this leaves the user null, showUser returns early and the login form
                    // stays on screen even though a token was saved.
                    DataCenter.user = Convert.fromJson(object.optString("user"), UserBean.class);
                    showUser();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.addParams("phone", phone).addParams("password", password).setUseCache(false).setShowErrorToast(true).post();
    }

    private void showUser() {
        // With no user, the layout's default state, the login form, stays as it is.
        if (DataCenter.user == null) {
            return;
        }
        getView().findViewById(R.id.llLogin).setVisibility(View.GONE);
        getView().findViewById(R.id.llUser).setVisibility(View.VISIBLE);
        MGlideUtils.loadUrlAvatar(activity, (ImageView) getView().findViewById(R.id.ivAvatar), DataCenter.user.id);
        ((TextView) getView().findViewById(R.id.tvName)).setText(DataCenter.user.nickname);
    }

    private void toast(String msg) {
        // The application context is used, so the toast does not depend on the host screen staying
        // alive.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
