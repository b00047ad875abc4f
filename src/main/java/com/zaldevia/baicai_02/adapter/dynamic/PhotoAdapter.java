/*
 * Shows a post's image URLs as square grid cells, at most nine of them, and opens
 * PhotoGalleryActivity at the tapped position with the full list.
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

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends CommonAdapter<String> {
    public PhotoAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_img, datas);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells: 12 URLs show only the first 9, while 5 URLs give 5 cells.
        return mDatas.size() <= 9 ? super.getItemCount() : 9;
    }

    @Override
    protected void convert(ViewHolder holder, String s, final int position) {
        ImageView ivImg = holder.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        // Makes each cell square by copying the width into the height.
        layoutParams.height = layoutParams.width;
        ivImg.setLayoutParams(layoutParams);
        holder.setImgUrl(R.id.img, mContext.getString(R.string.img_url_m, s));

        holder.setOnClickListener(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                // The bound position is passed directly, and the gallery receives the full list,
                // including any URLs beyond the nine shown.
                intent.putExtra(PhotoGalleryActivity.POSITION, position);
                intent.putStringArrayListExtra(PhotoGalleryActivity.DATA, (ArrayList<String>) mDatas);

                // Needs an Activity context, because the context is cast to Activity for the
                // shared-element transition.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) mContext), v, mContext.getString(R.string.transition_photo));
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
