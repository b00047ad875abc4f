/*
 * Binds each ApplyBean to an item_apply row: the avatar is loaded by user id, and the real name
 * and team name are shown beside it. Tapping anywhere on the row opens that user's home page.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.bean.ApplyBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

public class ApplyAdapter extends CommonAdapter<ApplyBean>{

    public ApplyAdapter(Context context, List<ApplyBean> datas) {
        super(context, R.layout.item_apply, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ApplyBean applyBean, int position) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        // The avatar image is chosen from the user id alone; no URL field on the bean is used.
        MGlideUtils.loadUrlAvatar(mContext,imageView,applyBean.user_id);
        holder.setText(R.id.tvName,applyBean.true_name);
        holder.setText(R.id.tvTeam,applyBean.team_name);

        holder.setOnClickListener(R.id.item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, applyBean.user_id);
            }
        });
    }
}
