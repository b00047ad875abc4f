/*
 * Renders feed entries whose classes field equals a fixed long-article literal. Each row shows the
 * author avatar, a cover image, the title, the place, the relative time, and read, comment and
 * like counts. The multi-type adapter asks isForViewType to pick this delegate, then calls convert
 * to bind the row. Tapping the avatar opens the author's home page, and tapping the row opens the
 * article detail screen. A tap on the like area goes to the ZanListener that is shared with
 * PhotoItemDelagate, if one was set.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.ArticalDetailActivity;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.bean.DynamicBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fenvivik.base.ItemViewDelegate;
import fenvivik.base.ViewHolder;

import utils.AndroidUitls;
import utils.AppHelper;

public class ArticalItemDelagate implements ItemViewDelegate<DynamicBean> {
    private Context mContext;
    /**
     * Stays null until setListener is called, and until then like taps are ignored.
     */
    private PhotoItemDelagate.ZanListener listener;

    public ArticalItemDelagate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_artical;
    }

    @Override
    public boolean isForViewType(DynamicBean item, int position) {
        // TextUtils.equals handles nulls, so an entry with a null classes value simply does not
        // match this delegate.
        return TextUtils.equals("长文",item.classes);
    }

    @Override
    public void convert(ViewHolder holder, final DynamicBean dynamicBean, int position) {
        AppHelper.log(" ArticalItemDelagate  convert " + position);
        final ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        final ImageView ivTitle = holder.getView(R.id.ivTitle);
        // Both images are built from string-resource URL templates, filled with the user id for
        // the avatar and with cover_img for the title image. DiskCacheStrategy.ALL caches both the
        // source and the resized result.
        Glide.with(mContext)
                .load(mContext.getString(R.string.img_avator, "" + dynamicBean.user.id))
                .error(R.mipmap.avator_default)
                .placeholder(R.mipmap.avator_default)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAvatar);

        Glide.with(mContext)
                .load(mContext.getString(R.string.img_small,dynamicBean.cover_img))
                .error(R.mipmap.img_fail)
                .placeholder(R.mipmap.img_default)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTitle);
        holder.setText(R.id.tvName, dynamicBean.user.nickname);
        holder.setText(R.id.tvTime, AndroidUitls.getTimeDiffStr(dynamicBean.created_at));
        // The city code is shown through a DataCenter.cityMap lookup, not as the raw value.
        holder.setText(R.id.tvPlace, DataCenter.cityMap.get(dynamicBean.city));
        holder.setText(R.id.tvTitle, dynamicBean.content);
        holder.setText(R.id.tvRead, dynamicBean.read);
        holder.setText(R.id.tvComment, dynamicBean.comments);
        // The like count is the number of entries in the parise list, turned into a String.
        holder.setText(R.id.tvZan, dynamicBean.parise.size() + "");

        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, dynamicBean.user_id);
            }
        });

        holder.setOnClickListener(R.id.item_artical, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticalDetailActivity.startFrom(mContext, dynamicBean);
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

    public void setListener(PhotoItemDelagate.ZanListener listener) {
        this.listener = listener;
    }
}
