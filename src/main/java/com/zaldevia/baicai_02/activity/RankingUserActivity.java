/*
 * Shows a paged, pull-to-refresh ranking of users parsed from JSON into UserBean objects.
 * Pull-to-refresh and the load-more footer both call loadData, which sends the shared page
 * counter. The success callback either replaces or extends userBeans, which RankingUserAdapter
 * shows inside LoadMoreWrapper. It marks paging done when a page comes back short or empty.
 * onCreate itself sends no request.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.RankingUserAdapter;
import com.zaldevia.baicai_02.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.SimpleOnPullListener;
import com.shizhefei.view.coolrefreshview.header.DefaultHeader;

import http.NetRequest;

import fenvivik.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import utils.AppHelper;

public class RankingUserActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * A response with fewer items than this, for example 4, is taken as the last page.
     */
    private final int PAGE_SIZE=10;
    private String url="http://api.racing-app.example/api/ranking";
    /**
     * Request index: refresh resets it to 0, load-more sends it and then adds 1, success on a
     * first page sets it to 1, and an error takes one back.
     */
    private int page=0;
    /**
     * Shared with the adapter and changed in place, never replaced, so the adapter always reads
     * the current users.
     */
    private List<UserBean> userBeans;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cool_recycleview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("热门人物");
        userBeans=new ArrayList<>();
        RankingUserAdapter rankingUserAdapter=new RankingUserAdapter(this,userBeans);
        mLoadMoreWrapper = new LoadMoreWrapper<UserBean>(rankingUserAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mLoadMoreWrapper);
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                page = 0;
                // Re-enables the load-more footer, which a short page may have marked done, before
                // the first page is fetched again.
                mLoadMoreWrapper.loadMoreDone(false);
                loadData();
            }
        });
        //加载更多
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setLoadMoreDoneView(R.layout.default_loading_done);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request has already taken page before this increment, so with page at 2 it
                // asks for page 2 and page becomes 3.
                loadData();
                page++;
            }
        });
    }

    /**
     * 异步加载分页数据
     */
    private void loadData(){

        new NetRequest(this,url){
            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                List<UserBean> temp = null;
                try {
                    // Malformed JSON is caught and leaves temp null, which the else branch treats
                    // like an empty page.
                    temp = gson.fromJson(result, new TypeToken<List<UserBean>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (temp != null && temp.size() > 0) {
                    // A first page (a refresh) replaces the old users and the next load-more asks for
                    // page 1. Later pages append.
                    if (page == 0) {
                        userBeans.clear();
                        page = 1;
                    }
                    if (temp.size() < PAGE_SIZE) {
                        mLoadMoreWrapper.loadMoreDone(true);
                    }
                    userBeans.addAll(temp);
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    // An empty result stops paging and keeps the users already listed.
                    mLoadMoreWrapper.loadMoreDone(true);
                }
            }
            @Override
            protected void onError(String str) {
                super.onError(str);
                // Tells the wrapper this load failed, and the list stays as it was. A failed
                // load-more takes back its page advance, so the retry asks for the same page.
                if (page > 0) page--;
                mLoadMoreWrapper.loadFailed();
            }
            @Override
            protected void onComplete() {
                coolRefreshView.setRefreshing(false);
            }
        }.addParams("page",page).setShowProgess(false).get();
    }
    /**
     * Starts the ranking screen with no extras, so paging begins at page 0.
     */
    public static void startFrom(Context context){
        Intent intent=new Intent(context,RankingUserActivity.class);
        context.startActivity(intent);
    }

}
