/*
 * Feed adapter that registers the article and photo delegates, letting the base class route each
 * DynamicBean to the delegate whose isForViewType accepts it.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;

import com.zaldevia.baicai_02.bean.DynamicBean;

import fenvivik.MultiItemTypeAdapter;

import java.util.List;

public class DynamicInfoAdapter extends MultiItemTypeAdapter<DynamicBean> {
    private PhotoItemDelagate photoItemDelagate;
    private ArticalItemDelagate articalItemDelagate = new ArticalItemDelagate(mContext);

    public DynamicInfoAdapter(Context context, List<DynamicBean> datas) {
        super(context, datas);
        addItemViewDelegate(articalItemDelagate);
        photoItemDelagate = new PhotoItemDelagate(mContext);
        addItemViewDelegate(photoItemDelagate);
    }

    /**
     * One listener is shared by both delegates, so likes from either row type reach the same
     * handler.
     */
    public void setZanListener(PhotoItemDelagate.ZanListener listener) {
        photoItemDelagate.setListener(listener);
        articalItemDelagate.setListener(listener);
    }
}
