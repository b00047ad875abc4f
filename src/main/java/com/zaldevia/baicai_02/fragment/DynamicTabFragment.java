/*
 * Shows one tab of a paged feed in a pull-to-refresh RecyclerView, with the adapter wrapped in
 * LoadMoreWrapper to give a loading footer. The tab's title and position come from the fragment
 * arguments and choose the request URL. The first load waits until the tab is visible and is
 * started by setUserVisibleHint or, if the hint came before the views, by init. A reply for page 0
 * replaces the list and later pages append. A like on an item posts to the like endpoint and adds
 * the current user's id to that item.
 */
package com.zaldevia.baicai_02.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.dynamic.DynamicInfoAdapter;
import com.zaldevia.baicai_02.adapter.dynamic.PhotoItemDelagate;
import com.zaldevia.baicai_02.bean.DynamicBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppHelper;

public class DynamicTabFragment extends BaseFragment {
    public static final String TAB_TITLE = "tab_title";
    //动态类型的tabTitle数组对应的位置
    public static final String TAB_POSITION ="tab_position";
    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String title;
    private List<DynamicBean> dynamicBeanList;
    private DynamicInfoAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    //用于分页
    private int page = 0;
    /**
     * Load-more asks for another page only while page is at most this value, and a successful load
     * of page 4 or higher switches the footer to done. Static, so it is shared by every tab.
     */
    private static int MAX_PAGE = 4;//最大页码
    private boolean first= true;
    private int position;
    private String url;
    /**
     * Last value passed to setUserVisibleHint; init reads it to load a tab that became visible
     * before its views existed.
     */
    private boolean isVisibleToUser;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the super call, so title and position are already set if init,
        // and with it loadData, runs from there.
        Bundle bundle = getArguments();
        title = bundle.getString(TAB_TITLE);
        position = bundle.getInt(TAB_POSITION);
        super.onViewCreated(view, savedInstanceState);
        AppHelper.log("onViewCreated");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment__cool_recyclerview;
    }

    @Override
    protected void init() {
        dynamicBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DynamicInfoAdapter(activity, dynamicBeanList);
        adapter.setZanListener(new PhotoItemDelagate.ZanListener() {
            @Override
            public void makeZan(DynamicBean dynamicBean) {
                makeZanHere(dynamicBean);
            }
        });
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                // A refresh restarts at page 0 and resets the done footer so scrolling can load
                // more again.
                page = 0;
                mLoadMoreWrapper.loadMoreDone(false);
                loadData();
            }
        });
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setLoadMoreDoneView(R.layout.default_loading_done);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 3 the check passes, page becomes 4 and that page is
                // requested; once it loads, the footer switches to done. An empty list blocks
                // load-more, so it cannot run before the first page has arrived.
                if (page <= MAX_PAGE && dynamicBeanList.size() > 0) {
                    page++;
                    loadData();
                }
            }
        });
        // 页面已可见时在此加载数据
        if (isVisibleToUser) {
            // Clearing first here stops a later visible hint from loading page 0 a second time.
            first = false;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        AppHelper.log("setUserVisibleHint  " + title + isVisibleToUser);
        if (isVisibleToUser && first && activity != null) {//页面显示后加载数据
            first = false;
            loadData();
        }
    }

    private void loadData() {
        // Tabs at positions 0 to 2 fill tab_data with the page and the title, each followed by
        // "&"; later tabs fill tab_data_2 with the page, a fixed label and the bare title. For
        // position 1 on page 2 the arguments are "2&" and the title plus "&".
        if (position < 3) {
            url = activity.getString(R.string.tab_data, page + "&", title + "&");
        } else {
            url = activity.getString(R.string.tab_data_2, page + "&", "最新&", title);
        }
        AppHelper.log("loadData  "+url);
        new NetRequest(activity, url) {

            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                List<DynamicBean> temp = null;
                try {
                    // Malformed JSON is logged and leaves temp null, so it takes the same path as
                    // an empty reply.
                    temp = gson.fromJson(result, new TypeToken<List<DynamicBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or unreadable reply, on a refresh as well as on load-more, switches the
                // footer to done and leaves the list as it was.
                if (temp != null && temp.size() > 0) {
                    if (page == 0) {
                        // Cleared only once page 0 has returned data, so an empty refresh keeps
                        // the old items on screen.
                        dynamicBeanList.clear();
                    }
                    if (page >= MAX_PAGE) {
                        mLoadMoreWrapper.loadMoreDone(true);
                    }
                    dynamicBeanList.addAll(temp);
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    mLoadMoreWrapper.loadMoreDone(true);
                }
            }

            @Override
            protected void onError(String result) {
                AppHelper.log("onError");
                // A failed load-more takes back its page advance, so the retry asks for the same page.
                if (page > 0) page--;
                mLoadMoreWrapper.loadFailed();
            }

            @Override
            protected void onComplete() {
                // Stops the refresh indicator after each load, whether a pull, a scroll or a
                // visibility change started it.
                coolRefreshView.setRefreshing(false);
            }
        }.setShowProgess(false).get();
    }

    private void makeZanHere(final DynamicBean dynamicBean) {
        // Without a login the like is dropped before any request is sent.
        if (!DataCenter.judgeLogin(activity)) {
            return;
        }
        String url = "http://api.app.example/api/dynamic/parise";
        new NetRequest(activity, url) {
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object != null) {
                        // A non-empty message counts as success: it is shown, the current user's
                        // id is appended to the item's parise list and the list is redrawn.
                        // Otherwise a non-empty error is shown and the item is left unchanged; a
                        // reply with neither does nothing.
                        if (!TextUtils.isEmpty(object.optString("message"))) {
                            Toast.makeText(activity.getApplicationContext(), object.optString("message"), Toast.LENGTH_SHORT).show();
                            dynamicBean.parise.add(DataCenter.user.id);
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(object.optString("error"))) {
                            Toast.makeText(activity.getApplicationContext(), object.optString("error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.addParams("id", dynamicBean.id).addParams("loading", "true").post();
    }

}
