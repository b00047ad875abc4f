/*
 * Shows the match list with pull-to-refresh and a load-more footer from LoadMoreWrapper around
 * MatchAdapter. Each load is a GET to the match endpoint with the current page as a parameter;
 * page 0 replaces the list and later pages append. The first load runs on the first visible hint
 * once the activity is set. Liking a match checks login, posts the match id and adds the current
 * user's id to it.
 */
package com.zaldevia.baicai_02.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.MatchAdapter;
import com.zaldevia.baicai_02.bean.MatchBean;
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

/**
 * 描述:赛事界面
 */
public class MatchFragment extends BaseFragment {
    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<MatchBean> matchBeans;
    private MatchAdapter adapter;
    private String matchUrl = "http://api.app.example/api/match";
    private LoadMoreWrapper mLoadMoreWrapper;
    private boolean isVisibleToUser;
    //用于分页
    private int page = 0;
    /**
     * Cleared when the first load starts, so later visible hints do not reload.
     */
    private boolean first= true;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment__cool_recyclerview;
    }

    @Override
    protected void init() {
        matchBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MatchAdapter(activity,matchBeans);
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                // A refresh restarts at page 0 and resets the done footer; the list is cleared
                // only when page 0 returns data, so a failed refresh keeps the old items.
                page = 0;
                mLoadMoreWrapper.loadMoreDone(false);
                loadData();
            }
        });
        adapter.setListener(new MatchAdapter.ZanClickListener() {
            @Override
            public void Zan(MatchBean bean, int position) {
                // Returns without a request when not logged in; makeZan reads DataCenter.user and
                // is reached only past this check.
                if (!DataCenter.judgeLogin(activity)) {
                    return;
                }
                makeZan(bean, position);
            }
        });
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        recyclerView.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setLoadMoreDoneView(R.layout.default_loading_done);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // There is no page cap here: paging goes on until a page comes back empty or
                // unreadable, which switches the footer to done. Example: pages 0, 1 and 2 return
                // items and page 3 returns an empty list, so the footer shows done after four
                // requests.
                if (matchBeans.size() > 0) {
                    page++;
                    loadData();
                }
            }
        });
        AppHelper.log("MatchFragment init "+isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        AppHelper.log("MatchFragment setUserVisibleHint  " + isVisibleToUser);
        if (isVisibleToUser && first && activity != null) {//页面显示后加载数据
            first = false;
            loadData();
        }
    }

    private void loadData() {
        AppHelper.log("loadData------------match-----------");
        new NetRequest(activity, matchUrl) {

            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                List<MatchBean> temp = null;
                try {
                    // Malformed JSON is logged and leaves temp null, so it is handled like an
                    // empty page.
                    temp = gson.fromJson(result, new TypeToken<List<MatchBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty reply for page 0 also switches the footer to done while keeping any old
                // items.
                if (temp != null && temp.size() > 0) {
                    if (page == 0) {
                        matchBeans.clear();
                    }
                    matchBeans.addAll(temp);
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    mLoadMoreWrapper.loadMoreDone(true);
                }
            }

            @Override
            protected void onError(String result) {
                // Switches the footer to its failed state. A failed load-more takes back its page
                // advance, so the retry asks for the same page.
                if (page > 0) page--;
                mLoadMoreWrapper.loadFailed();
            }

            @Override
            protected void onComplete() {
                // Ends the refresh indicator for every load, whether a pull, a scroll or the first
                // visible hint started it.
                coolRefreshView.setRefreshing(false);
            }
        }.addParams("page",page).setShowProgess(false).get();
    }

    private void makeZan(final MatchBean bean, final int position) {
        String url = "http://api.app.example/api/match/parise";
        new NetRequest(activity, url) {
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A non-empty message means the like went through: it is shown, the user's id
                    // joins the match's parise list and the list redraws. Otherwise a non-empty
                    // error is shown and nothing changes; a reply with neither is ignored.
                    if (!TextUtils.isEmpty(object.optString("message"))) {
                        Toast.makeText(activity.getApplicationContext(), object.optString("message"), Toast.LENGTH_SHORT).show();
                        bean.parise.add(DataCenter.user.id);
                        mLoadMoreWrapper.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(object.optString("error"))) {
                        Toast.makeText(activity.getApplicationContext(), object.optString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.addParams("id", bean.id).addParams("loading", "true").post();
    }
}
