/*
 * Binds each StoreBean to an item_store row. The row shows a thumbnail, the title, the price, the
 * time since posting and the city name. Tapping the row opens StoreDetailActivity with the whole
 * bean.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.view.View;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.StoreDetailActivity;
import com.zaldevia.baicai_02.bean.StoreBean;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

import utils.AndroidUitls;

public class StoreAdapter extends CommonAdapter<StoreBean>{

    public StoreAdapter(Context context, List<StoreBean> datas) {
        super(context, R.layout.item_store, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final StoreBean storeBean, int position) {
        // The thumbnail address comes from the img_url_200 format string filled with cover_img.
        holder.setImgUrl(R.id.ivStore,mContext.getResources().getString(R.string.img_url_200, storeBean.cover_img));
        holder.setText(R.id.tvTitle, storeBean.title);
        // The price "0" shows 面议 (negotiable); any other value gets the 元 suffix, so "80" shows
        // 80元.
        if("0".equals(storeBean.price)){
            holder.setText(R.id.tvPrice, "面议");
        } else {
            holder.setText(R.id.tvPrice, storeBean.price + "元");
        }
        holder.setText(R.id.tvTime, AndroidUitls.getTimeDiffStr(storeBean.created_at));
        holder.setText(R.id.tvPlace,DataCenter.cityMap.get(storeBean.city));

        holder.setOnClickListener(R.id.item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean itself is passed on, so the detail page starts from these fields and
                // does not load them again.
                StoreDetailActivity.startFrom(mContext,storeBean);
            }
        });
    }
}
