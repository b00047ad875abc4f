/*
 * Binds each UserBean to a small avatar cell showing the avatar and nickname. Tapping the avatar
 * opens that user's home page.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.bean.UserBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

public class UserAvatarAdapter extends CommonAdapter<UserBean> {

    public UserAvatarAdapter(Context context, List<UserBean> datas) {
        super(context, R.layout.item_user_avatar, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserBean userBean, int position) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        MGlideUtils.loadUrlAvatar(mContext,imageView,userBean.id);
        holder.setText(R.id.tvName, userBean.nickname);

        // Only the avatar responds to taps; the name text has no listener.
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, userBean.id);
            }
        });
    }
}
