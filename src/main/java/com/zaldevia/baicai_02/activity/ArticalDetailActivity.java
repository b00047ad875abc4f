/*
 * Long-article detail screen that keeps the parent's like and comment handling and replaces only
 * the body with text and image blocks. Its two overrides connect to the parent: one supplies a
 * body adapter over the contents list, the other refills that list from the detail JSON.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zaldevia.baicai_02.adapter.dynamic.ArticalContentAdapter;
import com.zaldevia.baicai_02.bean.ArticalDetailBean;
import com.zaldevia.baicai_02.bean.DynamicBean;

import java.util.ArrayList;
import java.util.List;

import utils.Convert;

/**
 * 长文详情界面：正文为分段的文字和图片，赞和评论同动态详情
 */
public class ArticalDetailActivity extends DynamicDetailActivity {
    /**
     * Created with the instance, so the adapter returned by createBodyAdapter and every later
     * refill share this one list.
     */
    private List<ArticalDetailBean.Content> contents = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("长文详情");
    }

    public static void startFrom(Context context, DynamicBean bean) {
        Intent intent = new Intent(context, ArticalDetailActivity.class);
        intent.putExtra("DynamicBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter createBodyAdapter() {
        return new ArticalContentAdapter(this, contents);
    }

    @Override
    protected void onDetailLoaded(String result) {
        ArticalDetailBean bean = Convert.fromJson(result, ArticalDetailBean.class);
        // A null bean or missing content keeps the previous blocks. The refresh goes through the
        // inherited wrapper field rather than through the body adapter directly.
        if (bean != null && bean.artical_content != null) {
            contents.clear();
            contents.addAll(bean.artical_content);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }
}
