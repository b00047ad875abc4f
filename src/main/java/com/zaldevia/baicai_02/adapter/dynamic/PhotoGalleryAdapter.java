/*
 * Pager adapter showing one full-size image per page from a list of image names. Each page is a
 * bare ImageView that is added on creation and removed when the pager drops it. It records the
 * page the pager marks as primary, so callers can reach the visible image through getCurrentView.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import java.util.List;

/**
 * 大图浏览，每页一张图
 */
public class PhotoGalleryAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private View currentView;

    public PhotoGalleryAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The count is read live from the shared list, so changes to that list need
        // notifyDataSetChanged before the pager sees them.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each list entry is formatted into the img_url_big string resource to build the full
        // image URL.
        MGlideUtils.loadUrlImg(context, imageView, context.getString(R.string.img_url_big, urls.get(position)));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // This stays null until the pager first calls setPrimaryItem, so getCurrentView can return
        // null before the first layout.
        currentView = (View) object;
    }

    /**
     * 当前显示的图片
     */
    public View getCurrentView() {
        return currentView;
    }
}
