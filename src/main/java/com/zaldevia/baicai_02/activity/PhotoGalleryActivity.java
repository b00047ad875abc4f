/*
 * Pages through a list of image URLs and saves the one on screen to the gallery. The launcher
 * passes the URL list under DATA and the starting index under POSITION. The pager shows the images
 * through PhotoGalleryAdapter, and the title shows the 1-based index over the count. A tap on
 * ivSave, wired by PhotoGalleryActivity_ViewBinding, copies the current view's drawing cache into
 * a bitmap and hands it to ImgUtils.
 */
package com.zaldevia.baicai_02.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.OnClick;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.dynamic.PhotoGalleryAdapter;

import java.util.List;

import utils.ImgUtils;

public class PhotoGalleryActivity extends BaseActivity {
    /**
     * Intent extra keys a caller uses when building the launch intent for this screen.
     */
    public static String POSITION = "position";
    public static String DATA = "data";
    private ViewPager viewPager;
    private int position;
    private List<String> urls;
    private PhotoGalleryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = findViewById(R.id.view_pager);

        // Defaults to 0 when absent; for example, 2 with five URLs gives the title 3/5.
        position = getIntent().getIntExtra(POSITION, 0);
        urls = getIntent().getStringArrayListExtra(DATA);
        adapter = new PhotoGalleryAdapter(this, urls);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(position + 1 + "/" + urls.size());
                // The pager's tag holds the index of the page now shown.
                viewPager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setShowBackIcon(true);
        // The title is set here too: with index 0 the page does not change and onPageSelected is
        // not called.
        setTitle(position + 1 + "/" + urls.size());
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.ivSave)
    public void savePhoto() {
        // The adapter's current view is cast to ImageView, so any other view type makes this
        // throw.
        ImageView imageView = (ImageView) adapter.getCurrentView();
        imageView.buildDrawingCache(true);
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        ImgUtils.saveImageToGallery(this, bitmap);
        // Turns the drawing cache off after the bitmap has been handed over, so the next save
        // builds a fresh capture.
        imageView.setDrawingCacheEnabled(false);
        showToast("保存成功！");
    }
}
