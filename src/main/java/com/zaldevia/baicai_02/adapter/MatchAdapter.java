/*
 * Binds each MatchBean to an item_match row. The row shows the organiser's avatar and name, the
 * time, the city, the like count, reads, a status badge, the title, the cover image, and an
 * optional notice strip. Taps on the row, the avatar and the notice open the match detail, the
 * user's home page and the notice list. A like tap is handed to an optional ZanClickListener.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.activity.MatchDetailActivity;
import com.zaldevia.baicai_02.activity.NoticeActivity;
import com.zaldevia.baicai_02.bean.MatchBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;

import utils.AndroidUitls;

public class MatchAdapter extends CommonAdapter<MatchBean>{

    /**
     * This listener is optional; it stays null until setListener is called, and like taps are
     * ignored until then.
     */
    private ZanClickListener listener;

    public MatchAdapter(Context context, List<MatchBean> datas) {
        super(context, R.layout.item_match, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MatchBean matchBean, final int position) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        MGlideUtils.loadUrlAvatar(mContext,imageView, matchBean.user_id);
        holder.setText(R.id.tvName, matchBean.user.nickname);
        holder.setText(R.id.tvTime, AndroidUitls.getTimeDiffStr(matchBean.created_at));
        holder.setText(R.id.tvPlace,DataCenter.cityMap.get(matchBean.city));
        // Unlike NoticeAdapter, there is no null check here, so each match must carry a non-null
        // parise list.
        holder.setText(R.id.tvZan,""+ matchBean.parise.size());
        holder.setText(R.id.tvContent, matchBean.comments);
        holder.setText(R.id.tvRead,matchBean.read);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        tvStatus.setText(matchBean.status.text);
        // Status code 1 gets the yellow background with white text; every other code gets the gray
        // style.
        if(matchBean.status.code == 1){
            tvStatus.setBackgroundResource(R.drawable.bg_apply_yellow);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvStatus.setBackgroundResource(R.drawable.bg_apply_gray);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
        }
        // This second write to tvContent replaces the comments value set above, so the row ends up
        // showing the title.
        holder.setText(R.id.tvContent, matchBean.title);
        // The cover URL comes from the img_url_big format string filled with cover_img.
        holder.setImgUrl(R.id.ivCover,mContext.getString(R.string.img_url_big,matchBean.cover_img));

        //点击查看详情
        holder.setOnClickListener(R.id.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDetailActivity.startFrom(mContext, matchBean);
            }
        });

        //进入用户主页
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, matchBean.user_id);
            }
        });

        //赛事公告
        if(TextUtils.isEmpty(matchBean.notice) || "0".equals(matchBean.notice)){
            holder.setVisible(R.id.llNotice, false);
        } else {
            holder.setText(R.id.tvNotice, matchBean.notice);
            holder.setVisible(R.id.llNotice, true);
        }


        // The listener is attached even when the strip is hidden, but a hidden view receives no
        // taps.
        holder.setOnClickListener(R.id.llNotice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.startFrom(mContext,matchBean.id);
            }
        });

        //赞
        holder.setOnClickListener(R.id.llZan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The row position is passed along so the caller can update that one item
                    // after the like request.
                    listener.Zan(matchBean, position);
                }
            }
        });
    }

    //赞的回调
    public interface ZanClickListener{
        void Zan(MatchBean matchBean, int position);
    }

    public  void setListener(ZanClickListener listener) {
        this.listener = listener;
    }
}
