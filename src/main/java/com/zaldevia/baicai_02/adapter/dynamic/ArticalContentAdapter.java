/*
 * Binds each content block of an article to a row that shows its text above a vertical child
 * RecyclerView of its images, driven by ImgAdapter.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.bean.ArticalDetailBean;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

public class ArticalContentAdapter extends CommonAdapter<ArticalDetailBean.Content> {

    public ArticalContentAdapter(Context context, List<ArticalDetailBean.Content> datas) {
        super(context, R.layout.item_artical_content, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ArticalDetailBean.Content content, final int position) {
        final TextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(content.content);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        // A new layout manager and ImgAdapter are set on every bind, so a recycled row never keeps
        // the previous block's images.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new ImgAdapter(mContext, content.imgs));
    }
}
