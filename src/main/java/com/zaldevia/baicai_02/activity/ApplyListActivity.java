/*
 * Shows the registrations for one match: a summary line of group names with their counts, and
 * below it a list filled from a single GET request. startFrom packs the match id and the group
 * list into the intent. onCreate reads them back, builds the empty list and its adapter, then
 * calls loadData, which replaces the list contents once the response parses.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.ApplyAdapter;
import com.zaldevia.baicai_02.bean.ApplyBean;
import com.zaldevia.baicai_02.bean.MatchDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import http.NetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事报名列表
 */
public class ApplyListActivity extends BaseActivity {
    private String applyUrl = "http://api.matchapp.example/api/apply";
    private List<ApplyBean> applyBeans;
    private ApplyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报名列表");
        setShowBackIcon(true);
        // The cast is unchecked. A missing extra gives null, which leaves the summary line empty.
        List<MatchDetailBean.Group> groups = (List<MatchDetailBean.Group>) getIntent().getSerializableExtra("groups");
        StringBuilder builder = new StringBuilder();
        if (groups != null) {
            for (MatchDetailBean.Group group : groups) {
                // For example, groups A with 3 and B with 7 build "A 已报名3人  B 已报名7人  ", and trim
                // then drops the final two spaces.
                builder.append(group.name).append(" 已报名").append(group.apply_number).append("人  ");
            }
        }
        ((TextView) findViewById(R.id.tvGroups)).setText(builder.toString().trim());
        // The adapter keeps this same list object, so loadData has to clear and refill it in
        // place; assigning a new list to the field would leave the adapter showing the old one.
        applyBeans = new ArrayList<>();
        adapter = new ApplyAdapter(this, applyBeans);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadData(getIntent().getStringExtra("matchId"));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apply_list;
    }

    public static void startFrom(Context context, String matchId, List<MatchDetailBean.Group> groups) {
        Intent intent = new Intent(context, ApplyListActivity.class);
        intent.putExtra("matchId", matchId);
        // The list object itself must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException; Group is Serializable, so its elements pass.
        intent.putExtra("groups", (Serializable) groups);
        context.startActivity(intent);
    }

    private void loadData(String matchId) {
        new NetRequest(this, applyUrl) {
            @Override
            protected void onSuccess(String result) {
                List<ApplyBean> temp = null;
                try {
                    temp = new Gson().fromJson(result, new TypeToken<List<ApplyBean>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A syntax error or an empty result leaves temp null, so the rows already shown
                // stay as they are instead of being cleared.
                if (temp != null) {
                    applyBeans.clear();
                    applyBeans.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        }.addParams("match_id", matchId).get();
    }
}
