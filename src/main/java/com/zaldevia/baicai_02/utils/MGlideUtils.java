/*
 * Loads images from a URL or string into an ImageView with Glide, using a placeholder while
 * loading, an error image on failure and full disk caching.
 */
package com.zaldevia.baicai_02.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MGlideUtils {

    /**
     * 正常加载图片，使用centerCrop填充imageview
     */
    public static void loadUrlImg(Context context, ImageView img, String url) {
        // dontAnimate turns off the fade-in. DiskCacheStrategy.ALL caches both the downloaded
        // source and the cropped result on disk.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.img_fail)
                .centerCrop().placeholder(R.mipmap.img_default)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    /**
     * The url is not loaded as given. It is the argument inserted into the R.string.img_avator
     * format string. The same default image serves as placeholder and error image, and no crop is
     * applied.
     */
    public static void loadUrlAvatar(Context context, ImageView img, String url) {
        Glide.with(context)
                .load(context.getString(R.string.img_avator, url))
                .error(R.mipmap.avator_default)
                .placeholder(R.mipmap.avator_default)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }
}
