/*
 * Shows a list of user ids as avatars. Each string picks the avatar image through MGlideUtils and,
 * when tapped, is passed to HomePageActivity to open that user's home page.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

public class AvatorAdapter extends CommonAdapter<String> {
    public AvatorAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_avator, datas);
    }

    /**
     * Returns the base count unchanged, so no cap applies here, unlike PhotoAdapter.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewHolder holder, final String s, int position) {
        ImageView ivAvatar = holder.getView(R.id.img);
        MGlideUtils.loadUrlAvatar(mContext, ivAvatar, s);
        holder.setOnClickListener(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, s);
            }
        });
    }
}
