/*
 * Binds each UserBean to a ranking avatar cell. The cell shows the avatar, the nickname and the
 * impact value prefixed with 影响力：. Tapping the cell opens that user's home page.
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

public class RankingUserAdapter extends CommonAdapter<UserBean> {

    public RankingUserAdapter(Context context, List<UserBean> datas) {
        super(context, R.layout.item_ranking_user_avatar, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserBean userBean, int position) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        MGlideUtils.loadUrlAvatar(mContext,imageView,userBean.id);
        holder.setText(R.id.tvName, userBean.nickname);
        // The impact value is joined to the label as text, so 120 shows as 影响力：120.
        holder.setText(R.id.tvImpact, "影响力："+userBean.impacts);

        //进入主页
        holder.setOnClickListener(R.id.item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, userBean.id);
            }
        });
    }
}
