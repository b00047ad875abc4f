/*
 * Shows the notices for one match in a pull-to-refresh list, with the match given by the matchId
 * extra. onCreate loads once and each pull reloads. loadData sends matchId as match_id, parses the
 * JSON array into NoticeBean objects and replaces the whole list shared with NoticeAdapter. There
 * is no paging: each response is taken as the complete list.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.NoticeAdapter;
import com.zaldevia.baicai_02.bean.NoticeBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.SimpleOnPullListener;
import com.shizhefei.view.coolrefreshview.header.DefaultHeader;

import http.NetRequest;

import java.util.ArrayList;
import java.util.List;

import utils.AppHelper;

public class NoticeActivity extends BaseActivity{

    private String matchId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coolRefreshView)
    CoolRefreshView coolRefreshView;
    /**
     * Same instance handed to NoticeAdapter; it is cleared and refilled in place so the adapter
     * keeps reading it.
     */
    private List<NoticeBean>noticeBeans;
    private String noticeUrl="http://api.racing-app.example/api/notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赛事公告");
        // Null when the activity is started without this extra; startFrom always puts one in.
        matchId=getIntent().getStringExtra("matchId");
        noticeBeans=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new NoticeAdapter(this,noticeBeans);
        recyclerView.setAdapter(adapter);
        coolRefreshView.setPullHeader(new DefaultHeader());
        coolRefreshView.addOnPullListener(new SimpleOnPullListener() {
            @Override
            public void onRefreshing(CoolRefreshView refreshView) {
                loadData();
            }
        });
        loadData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cool_recycleview;
    }

    public static void startFrom(Context context,String matchId){
        Intent intent=new Intent(context,NoticeActivity.class);
        intent.putExtra("matchId",matchId);
        context.startActivity(intent);

    }
    /**
     * Assigned in onCreate before the first loadData, so the success callback can always notify
     * it.
     */
    private NoticeAdapter adapter;

    private void loadData(){

        new NetRequest(this,noticeUrl){
            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                List<NoticeBean> temp = null;
                try {
                    temp = gson.fromJson(result, new TypeToken<List<NoticeBean>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty, null or malformed response keeps the notices already shown instead of
                // clearing them.
                if(temp != null && temp.size() > 0) {
                    noticeBeans.clear();
                    noticeBeans.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                // Clears the pull-to-refresh indicator when the request finishes.
                coolRefreshView.setRefreshing(false);
            }
        }.addParams("match_id",matchId).get();
    }
}
