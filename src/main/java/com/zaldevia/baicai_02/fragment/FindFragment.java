/*
 * Builds the discover screen as one RecyclerView of stores under a header that holds a horizontal
 * row of user avatars. A footer and two header links open the full user ranking or store list. One
 * GET to the discover endpoint returns both lists in one JSON object, and each list replaces its
 * shown data only when it arrives non-empty. The first load starts on the first visible hint after
 * the activity is set, and a pull on the refresh view reloads both lists.
 */
package com.zaldevia.baicai_02.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.MoreStoreActivity;
import com.zaldevia.baicai_02.activity.RankingUserActivity;
import com.zaldevia.baicai_02.adapter.StoreAdapter;
import com.zaldevia.baicai_02.adapter.UserAvatarAdapter;
import com.zaldevia.baicai_02.bean.StoreBean;
import com.zaldevia.baicai_02.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.SimpleOnPullListener;
import com.shizhefei.view.coolrefreshview.header.DefaultHeader;

import http.NetRequest;

import fenvivik.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AndroidUitls;
import utils.AppHelper;

/**
 * 描述:发现界面
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Avatar list inside the header; it has its own adapter, so it is notified apart from the
     * store list.
     */
    private RecyclerView recyclerViewUser;
    private TextView tvMoreUser, tvMoreStore;
    private String findUrl = "http://api.app.example/api/found";
    private StoreAdapter adapter;
    private List<UserBean> userBeans;
    private List<StoreBean> storeBeans;
    private UserAvatarAdapter avatarAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Stays true until the first visible load starts, so later visibility changes do not fetch
     * again.
     */
    private boolean first = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userBeans = new ArrayList<>();
        storeBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StoreAdapter(activity, storeBeans);
        // Both lists must exist before initHeaderAndFooter, which hands userBeans to the avatar
        // adapter, and the header and footer are added before the wrapper is set on the
        // RecyclerView.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        initHeaderAndFooter();
        recyclerView.setAdapter(wrapperAdapter);
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment__cool_recyclerview;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppHelper.log("FindFragment setUserVisibleHint  " + isVisibleToUser + " first " + first);
        // While activity is null nothing loads and first stays true, so a later visible hint can
        // still start the first load.
        if (isVisibleToUser && first && activity != null) {//页面显示后加载数据
            first = false;
            loadData();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initHeaderAndFooter() {
        View header = LayoutInflater.from(activity).inflate(R.layout.item_header_find, null);
        recyclerViewUser = header.findViewById(R.id.recyclerView_user);
        tvMoreUser = header.findViewById(R.id.tvMoreUser);
        tvMoreStore = header.findViewById(R.id.tvMoreStore);
        wrapperAdapter.addHeaderView(header);
        avatarAdapter = new UserAvatarAdapter(activity, userBeans);
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewUser.setAdapter(avatarAdapter);
        TextView footer = new TextView(activity);
        footer.setTextColor(activity.getResources().getColor(R.color.default_app_main_color));
        footer.setText("查看更多");
        int pad = AndroidUitls.dip2px(activity, 2.6f);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        // The footer is made in code with no layout params, so its width is set to the screen
        // width to centre the text across the row.
        footer.setWidth(AndroidUitls.getScreenWidth(activity));
        footer.setBackgroundResource(R.drawable.bg_simple_selector);
        footer.setTextSize(18);
        wrapperAdapter.addFootView(footer);
        // The "more users" link opens the ranking screen; the "more stores" link and the footer
        // both open the store list.
        tvMoreUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findMoreUser();
            }
        });
        tvMoreStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findMoreStore();
            }
        });
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findMoreStore();
            }
        });
    }

    private void loadData() {
        new NetRequest(activity, findUrl) {
            @Override
            protected void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(result);
                    // optString gives an empty string for a missing key and Gson reads an empty
                    // string as null, so a missing list fails the null check below and leaves the
                    // shown data as it was.
                    String userList = object.optString("userList");
                    String storeList = object.optString("storeList");
                    List<UserBean> temUser = gson.fromJson(userList, new TypeToken<List<UserBean>>() {
                    }.getType());
                    if (temUser != null && temUser.size() > 0) {
                        userBeans.clear();
                        userBeans.addAll(temUser);
                        avatarAdapter.notifyDataSetChanged();
                    }
                    List<StoreBean> temStore = gson.fromJson(storeList, new TypeToken<List<StoreBean>>() {
                    }.getType());
                    if (temStore != null && temStore.size() > 0) {
                        storeBeans.clear();
                        storeBeans.addAll(temStore);
                        // The wrapper is notified, not the store adapter, since the wrapper is
                        // what the RecyclerView holds.
                        wrapperAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onComplete() {
                // Ends the refresh indicator after each load, including the first one started by
                // visibility.
                coolRefreshView.setRefreshing(false);
            }
        }.get();
    }

    public void findMoreUser() {
        RankingUserActivity.startFrom(activity);
    }

    public void findMoreStore() {
        MoreStoreActivity.startFrom(activity);
    }
}
