/*
 * Shows a paged, pull-to-refresh list of trading entries fetched as JSON and filtered by a
 * category chosen from a full-screen popup. Pull-to-refresh, the load-more footer and the popup
 * clicks in onClick all go through loadData. It sends the current page and classify as query
 * parameters. Its callbacks then replace or extend storeBeans, which StoreAdapter shows inside
 * LoadMoreWrapper. The shared page counter is read when a request is built and is changed by the
 * listeners and by the success and error callbacks. onCreate itself sends no request; loads come
 * only from those listeners and filter choices.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.StoreAdapter;
import com.zaldevia.baicai_02.bean.StoreBean;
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

public class MoreStoreActivity extends BaseActivity implements View.OnClickListener{

    private LoadMoreWrapper mLoadMoreWrapper;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    @BindView(R.id.pop_bg)
    View popBg;

    /**
     * Number of items a full page holds; a response with fewer, for example 7, marks the list as
     * finished.
     */
    private final int PAGE_SIZE=10;
    private String url="http://api.racing-app.example/api/trading";
    /**
     * Page index for the next request: refresh and filter choices reset it to 0, load-more sends
     * the current value and then adds 1, and success on a first page sets it to 1.
     */
    private int page=0;
    /**
     * Category sent as the classify parameter; the popup's tv_0 to tv_4 set it to 0 to 4, and it
     * starts at 0.
     */
    private int classify=0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more_store;
    }

    /**
     * Backing list shared with StoreAdapter; loadData clears and fills this same instance in
     * place, so replacing the reference would leave the adapter showing a stale list.
     */
    private List<StoreBean> storeBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易");
        storeBeans=new ArrayList<>();
        StoreAdapter storeAdapter=new StoreAdapter(this,storeBeans);
        // The wrapper, not storeAdapter, is what the RecyclerView holds, so data-change
        // notifications go through it.
        mLoadMoreWrapper = new LoadMoreWrapper<StoreBean>(storeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mLoadMoreWrapper);
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                // Returns to the first page and reopens load-more, which a short or empty page may
                // have closed, before reloading.
                page = 0;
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
                // loadData reads page into the request parameters before this increment, so with
                // page at 1 the request asks for page 1 and page becomes 2.
                loadData();
                page++;
            }
        });
    }

    @OnClick(R.id.tvChoose)
    public void choose(){

        // Built on the first tap and reused afterwards; the listeners attached below stay on the
        // same content view.
        if(choosePopWindow==null){
            View view= LayoutInflater.from(this).inflate(R.layout.pop_choose,null);
            //构建一个popupWindow
            choosePopWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置背景后点击外部和返回键才能关闭弹窗
            choosePopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            choosePopWindow.setOutsideTouchable(true);
            choosePopWindow.setAnimationStyle(R.style.pop_anim_bottom);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            view.findViewById(R.id.llBg).setOnClickListener(this);
            view.findViewById(R.id.tv_0).setOnClickListener(this);
            view.findViewById(R.id.tv_1).setOnClickListener(this);
            view.findViewById(R.id.tv_2).setOnClickListener(this);
            view.findViewById(R.id.tv_3).setOnClickListener(this);
            view.findViewById(R.id.tv_4).setOnClickListener(this);
        }

        // The popup fills the screen from the top-left of the window holding toolbar, and the
        // popBg overlay is faded in with it.
        choosePopWindow.showAtLocation(toolbar, Gravity.NO_GRAVITY,0,0);
        showPopBg();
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
                List<StoreBean> temp = null;
                try {
                    // Malformed JSON is caught and leaves temp null, which the else branch below
                    // treats like an empty page.
                    temp = gson.fromJson(result, new TypeToken<List<StoreBean>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (temp != null && temp.size() > 0) {
                    // A first page (a refresh or a filter choice) replaces the old items and the next
                    // load-more asks for page 1. Later pages append.
                    if (page == 0) {
                        storeBeans.clear();
                        page = 1;
                    }
                    // Fewer than PAGE_SIZE items means no further page; this page's items are
                    // still appended below.
                    if (temp.size() < PAGE_SIZE) {
                        mLoadMoreWrapper.loadMoreDone(true);
                    }
                    storeBeans.addAll(temp);
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    // An empty or unparsable response ends paging and leaves the items already
                    // shown unchanged.
                    mLoadMoreWrapper.loadMoreDone(true);
                }
            }
            @Override
            protected void onError(String str) {
                super.onError(str);
                // Tells the wrapper this load failed, without changing the list. A failed
                // load-more takes back its page advance, so the retry asks for the same page.
                if (page > 0) page--;
                mLoadMoreWrapper.loadFailed();
            }
            @Override
            protected void onComplete() {
                // Clears the pull-to-refresh indicator once the request finishes.
                coolRefreshView.setRefreshing(false);
            }
        }.addParams("page",page).addParams("classify",classify).setShowProgess(false).get();
    }

    /**
     * Starts the screen with no extras; filter and page begin at 0.
     */
    public static void startFrom(Context context){
        Intent intent=new Intent(context,MoreStoreActivity.class);
        context.startActivity(intent);
    }

    private PopupWindow choosePopWindow;

    private void closePop(){

        // Closing does nothing when the popup was never built or is already hidden, and then
        // leaves popBg as it is.
        if (choosePopWindow != null && choosePopWindow.isShowing()) {

            choosePopWindow.dismiss();

            hidePopBg();

        }
    }
    private void showPopBg() {

        // 动画从透明到不透明，过程是渐变的

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        popBg.setVisibility(View.VISIBLE);

        popBg.startAnimation(animation);

    }



    /**

     * 隐藏遮罩层

     */

    private void hidePopBg() {

        // 过程是渐变的,不透明变为透明

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        popBg.startAnimation(animation);

        popBg.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        // Only the five category items change classify; tv_cancel and llBg match no case and keep
        // the current category.
        switch (v.getId()){
            case R.id.tv_0:
                classify=0;
                break;
            case R.id.tv_1:
                classify=1;
                break;
            case R.id.tv_2:
                classify=2;
                break;
            case R.id.tv_3:
                classify=3;
                break;
            case R.id.tv_4:
                classify=4;
                break;
        }

        // Every click handled here, including cancel and the background, closes the popup and
        // reloads from page 0 with the current classify.
        closePop();
        page=0;
        mLoadMoreWrapper.loadMoreDone(false);
        loadData();
    }
}
