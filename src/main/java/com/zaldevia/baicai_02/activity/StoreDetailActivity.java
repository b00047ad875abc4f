/*
 * Shows the detail page for one trading item, which arrives as a StoreBean in the launching
 * intent. onCreate reads the bean, then initImg builds one vertical list: the image adapter is
 * wrapped with a header (seller, time, likes, price, place, text, call button) and a footer
 * (likers row and comment list). loadData then fetches the item's detail and fills the comment
 * section and the seller name. The comments list is shared between the footer's CommentAdapter and
 * the network callback, which clears and refills it in place. The header and footer views must
 * exist before that callback runs, because it writes into them.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.dynamic.AvatorAdapter;
import com.zaldevia.baicai_02.adapter.dynamic.CommentAdapter;
import com.zaldevia.baicai_02.adapter.dynamic.ImgAdapter;
import com.zaldevia.baicai_02.bean.Comment;
import com.zaldevia.baicai_02.bean.StoreBean;
import com.zaldevia.baicai_02.bean.TradingDetailBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;
import com.google.gson.Gson;

import http.NetRequest;

import fenvivik.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import utils.AndroidUitls;
import utils.AppHelper;

public class StoreDetailActivity extends BaseActivity{

    private TextView tvZan;
    private TextView tvCommentNum;
    private TextView tvContent;
    private CommentAdapter commentAdapter;

    /**
     * The same instance is handed to CommentAdapter in initFooter, so it must be changed in place
     * and never reassigned, or the adapter would keep showing a stale list.
     */
    private List<Comment> comments;
    /**
     * The item id is appended directly to this prefix in loadData, so it must end with a slash.
     */
    private static String baseUrl = "http://api.sample-app.example/api/trading/";
    private TextView tvPlace;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvComment;

    /**
     * onCreate uses this view right after super.onCreate, so the annotation binding must already
     * have run by then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewImg;

    private ImgAdapter imgAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RecyclerView recyclerViewCom;
    private TextView tvContacter;
    private StoreBean storeBean;
    private TradingDetailBean detailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品详情");
        // The extra must be written under the same key that startFrom uses. Without it storeBean
        // is null and initImg fails on its first field read.
        storeBean = (StoreBean) getIntent().getSerializableExtra("StoreBean");
        // This list must exist before initImg, because initFooter passes it to CommentAdapter.
        comments = new ArrayList<>();
        initImg();
        // This runs after initImg so that tvCommentNum, recyclerViewCom and tvName are already set
        // when the response arrives.
        loadData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recycleview;
    }

    /**
     * This is the launch path used by StoreAdapter; the bean travels as a serializable extra under
     * the key that onCreate reads back.
     */
    public static void startFrom(Context context,StoreBean storeBean){
        Intent intent = new Intent(context,StoreDetailActivity.class);
        intent.putExtra("StoreBean",storeBean);
        context.startActivity(intent);
    }

    /**
     * 初始化评论，赞
     */
    private void initImg() {
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(this));
        imgAdapter = new ImgAdapter(this,storeBean.imgs);
        // The wrapper shows the header before the image rows and the footer after them.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(imgAdapter);
        // Both helpers add views to mHeaderAndFooterWrapper, so they must run after it is created
        // and before it is set on the RecyclerView.
        initHeader();
        initFooter();
        recyclerViewImg.setAdapter(mHeaderAndFooterWrapper);
    }

    private void initHeader() {
        // The view is inflated with a null parent, so it has no layout params until the
        // RecyclerView attaches it. That is why the delayed width fix below checks for null.
        final View header = LayoutInflater.from(this).inflate(R.layout.item_header_store_detail,null);
        ivAvatar = header.findViewById(R.id.ivAvatar);
        tvName = header.findViewById(R.id.tvName);
        tvTime = header.findViewById(R.id.tvTime);
        tvZan = header.findViewById(R.id.tvZan);
        tvComment = header.findViewById(R.id.tvComment);
        tvPlace = header.findViewById(R.id.tvPlace);
        tvContent = header.findViewById(R.id.tvContent);
        tvPrice = header.findViewById(R.id.tvPrice);
        tvContacter = header.findViewById(R.id.tvContacter);
        View rlCall = header.findViewById(R.id.rl_call);

        mHeaderAndFooterWrapper.addHeaderView(header);

        MGlideUtils.loadUrlAvatar(this,ivAvatar,storeBean.user_id);

        tvContacter.setText("联系人：" + storeBean.contacts);


        tvTime.setText(AndroidUitls.getTimeDiffStr(storeBean.created_at));
        // A null or empty like list shows "0"; three likers show "3".
        if(storeBean.parise != null && storeBean.parise.size() > 0)
            tvZan.setText(""+storeBean.parise.size());
        else
            tvZan.setText("0");

        // The price string "0" means the price is open to negotiation and shows 价格面议; "150" shows
        // 价格：150元.
        if("0".equals(storeBean.price)){
            tvPrice.setText("价格面议");
        } else {
            tvPrice.setText("价格："+ storeBean.price +"元");
        }

        tvComment.setText(storeBean.comments);
        // The city code is looked up in a shared map; a code that is not in the map gives null,
        // and the place text is then empty.
        tvPlace.setText(DataCenter.cityMap.get(storeBean.city));
        tvContent.setText(storeBean.content);

        // After 300 ms the header has normally been attached and has layout params, and its width
        // is stretched to the screen width. If the params are still null at that moment, nothing
        // changes and no retry is made.
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 将头部宽度设为屏幕宽度
                ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = AndroidUitls.getScreenWidth(StoreDetailActivity.this);
                    header.setLayoutParams(layoutParams);
                }
            }
        }, 300);

        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUitls.makeCall(StoreDetailActivity.this, storeBean.phone);
            }
        });

        //进入用户主页
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(StoreDetailActivity.this, storeBean.user_id);
            }
        });

    }

    private void initFooter() {
        final View footer = LayoutInflater.from(this).inflate(R.layout.item_footer_dynamic_detail,null);
        tvCommentNum = footer.findViewById(R.id.tvCommentNum);
        recyclerViewCom = footer.findViewById(R.id.recyclerView_comment);
        RecyclerView recyclerViewZan = footer.findViewById(R.id.recyclerView_zan);

        mHeaderAndFooterWrapper.addFootView(footer);
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 将底部宽度设为屏幕宽度
                ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.width = AndroidUitls.getScreenWidth(StoreDetailActivity.this);

                    footer.setLayoutParams(layoutParams);
                }
            }
        }, 300);

        //点赞的人
        recyclerViewZan.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The likers come from the bean passed in with the intent, not from the detail response,
        // so this row is not refreshed by loadData.
        recyclerViewZan.setAdapter(new AvatorAdapter(this,storeBean.parise));

        //评论
        commentAdapter = new CommentAdapter(this,comments);
        recyclerViewCom.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCom.setAdapter(commentAdapter);
    }

    /**
     * 加载详情数据
     */

    private void loadData() {
        // The item id is appended to the base path; for example, id 42 requests base path + "42".
        String url = baseUrl + storeBean.id;
        new NetRequest(this,url){

            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                detailBean = gson.fromJson(result, TradingDetailBean.class);

                // Clearing first keeps a repeated load from duplicating comments.
                comments.clear();
                // With no comments, the list view is hidden instead of refreshed, and the count
                // shows 0.
                if(detailBean.trading_comment == null || detailBean.trading_comment.size() == 0){
                    recyclerViewCom.setVisibility(View.GONE);
                    tvCommentNum.setText(getString(R.string.comment_num, 0));
                } else {
                    tvCommentNum.setText(getString(R.string.comment_num, detailBean.trading_comment.size()));
                    recyclerViewCom.setVisibility(View.VISIBLE);
                    comments.addAll(detailBean.trading_comment);
                    commentAdapter.notifyDataSetChanged();
                }
                // The seller nickname is filled only from this response, so detailBean.user must
                // be present in the JSON.
                if(tvName != null){
                    tvName.setText(detailBean.user.nickname);
                }
            }
        }.setShowProgess(false).get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
