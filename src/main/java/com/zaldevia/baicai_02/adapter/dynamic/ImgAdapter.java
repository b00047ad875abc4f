/*
 * Shows a list of image URLs as full-size, center-cropped pictures. Tapping one opens
 * PhotoGalleryActivity with a shared-element transition, passing the whole list and the tapped
 * index.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.PhotoGalleryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends CommonAdapter<String> {
    public ImgAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_img, datas);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, final String s, final int position) {
        ImageView ivImg = holder.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        // Limits the cell to at most a square: a 300 by 500 slot becomes 300 by 300, while a 300
        // by 200 slot is left as it is.
        if (layoutParams.height > layoutParams.width)
            layoutParams.height = layoutParams.width;

        ivImg.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(mContext.getString(R.string.img_url_big, s))
                .error(R.mipmap.img_fail)
                .placeholder(R.mipmap.img_default)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImg);

        holder.setOnClickListener(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                // The index comes from indexOf on the URL, so when the same URL appears twice,
                // both cells open the gallery at the first copy.
                intent.putExtra(PhotoGalleryActivity.POSITION, mDatas.indexOf(s));
                // The cast requires the adapter's list to be an ArrayList; any other List type
                // throws ClassCastException here.
                intent.putStringArrayListExtra(PhotoGalleryActivity.DATA, (ArrayList<String>) mDatas);

                // mContext is cast to Activity, so the adapter must be created with an Activity
                // context for the transition to be built.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) mContext), v, mContext.getString(R.string.transition_photo));
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
