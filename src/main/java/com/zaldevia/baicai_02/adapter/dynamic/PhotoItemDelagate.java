/*
 * Renders feed entries whose classes field equals a fixed photo-post literal. Each row shows the
 * author's avatar, name, place, relative time, text and counts, plus a three-column grid of the
 * post's images through PhotoAdapter. Like ArticalItemDelagate, it opens the author's home page on
 * avatar taps and forwards like taps to the ZanListener; row taps open DynamicDetailActivity. It
 * also defines ZanListener, which both delegates share through DynamicInfoAdapter. It formats the
 * post time itself, parsing it before asking AndroidUitls for the difference.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.DynamicDetailActivity;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.bean.DynamicBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fenvivik.base.ItemViewDelegate;
import fenvivik.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import utils.AndroidUitls;
import utils.AppHelper;

public class PhotoItemDelagate implements ItemViewDelegate<DynamicBean> {
    private Context mContext;
    private ZanListener listener;

    public PhotoItemDelagate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo;
    }

    @Override
    public boolean isForViewType(DynamicBean item, int position) {
        return TextUtils.equals("动态",item.classes);
    }

    @Override
    public void convert(ViewHolder holder, final DynamicBean dynamicBean, int position) {
        AppHelper.log(" PhotoItemDelagate  convert " + position);
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        Glide.with(mContext)
                .load(mContext.getString(R.string.img_avator, "" + dynamicBean.user.id))
                .error(R.mipmap.avator_default)
                .placeholder(R.mipmap.avator_default)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAvatar);

        holder.setText(R.id.tvName, dynamicBean.user.nickname);
        // Unlike the article row, the timestamp goes through the local parser below, not
        // AndroidUitls.getTimeDiffStr with the raw string.
        holder.setText(R.id.tvTime, getTimeDiffStr(dynamicBean.created_at));
        holder.setText(R.id.tvPlace, DataCenter.cityMap.get(dynamicBean.city));
        holder.setText(R.id.tvTitle, dynamicBean.content);
        holder.setText(R.id.tvRead, dynamicBean.read);
        holder.setText(R.id.tvComment, dynamicBean.comments);
        holder.setText(R.id.tvZan, dynamicBean.parise.size() + "");

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new three-column grid manager and PhotoAdapter are set on each bind, so a recycled row
        // shows only this post's images.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new PhotoAdapter(mContext, dynamicBean.imgs));

        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, dynamicBean.user_id);
            }
        });
        holder.setOnClickListener(R.id.item_photo_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicDetailActivity.startFrom(mContext, dynamicBean);
            }
        });

        holder.setOnClickListener(R.id.llZan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.makeZan(dynamicBean);
                }
            }
        });
    }

    private String getTimeDiffStr(String time) {
        // Stays null when parsing fails, so the caller then receives null for the time text.
        String strResult = null;
        // A new SimpleDateFormat is made on each call, so no formatter is shared across binds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The string is read as Asia/Shanghai wall-clock time whatever the device's zone, so a
            // stamp of 08:00:00 there means 00:00:00 UTC.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date date = sdf.parse(time);
            long timeBase = date.getTime();
            long currentTime = new Date().getTime();
            // Both values are epoch milliseconds, so the difference is taken between two absolute
            // instants.
            strResult = AndroidUitls.getTimeDiffStr(timeBase, currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strResult;
    }

    public void setListener(ZanListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on a row's like area, given the bound DynamicBean.
     */
    public interface ZanListener {
        void makeZan(DynamicBean dynamicBean);
    }
}
