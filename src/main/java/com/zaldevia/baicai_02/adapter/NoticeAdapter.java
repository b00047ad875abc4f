/*
 * Binds each NoticeBean to an item_notice row. The row shows the author's avatar and name, the
 * time since creation, the title, reads, comments and a like count. Tapping the avatar opens the
 * author's home page, and tapping the row opens the notice detail as a web page.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.activity.WebActivityMatchDetail;
import com.zaldevia.baicai_02.bean.NoticeBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

import utils.AndroidUitls;

public class NoticeAdapter extends CommonAdapter<NoticeBean> {

    public NoticeAdapter(Context context, List<NoticeBean> datas) {
        super(context, R.layout.item_notice, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final NoticeBean noticeBean, int position) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        // Both the avatar and the home-page link use the nested user's id, so the user object must
        // be present.
        MGlideUtils.loadUrlAvatar(mContext,imageView,noticeBean.user.id);
        holder.setText(R.id.tvName, noticeBean.user.nickname);
        holder.setText(R.id.tvTime, AndroidUitls.getTimeDiffStr(noticeBean.created_at));
        holder.setText(R.id.tvTitle,noticeBean.title);
        //阅读量和评论
        holder.setText(R.id.tvRead,noticeBean.read);
        holder.setText(R.id.tvComment,noticeBean.comments);

        // A null or empty like list shows "0", so notices without a parise field still render.
        if(noticeBean.parise != null && noticeBean.parise.size() > 0)
            holder.setText(R.id.tvZan,""+ noticeBean.parise.size());
        else
            holder.setText(R.id.tvZan,"0");

        //进入用户主页
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, noticeBean.user.id);
            }
        });

        //进入详情页
        holder.setOnClickListener(R.id.item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail address comes from the notice_detail_web format string filled with
                // the notice id; the page title is passed as 公告详情.
                WebActivityMatchDetail.startFrom(mContext, "公告详情", mContext.getResources().getString(R.string.notice_detail_web,noticeBean.id));
            }
        });
    }
}
