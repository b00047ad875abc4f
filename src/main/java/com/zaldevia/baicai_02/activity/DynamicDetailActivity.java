/*
 * Shows one dynamic, received as a Serializable extra, in a single RecyclerView. A header holds
 * the author, time, praise count, place and text, the images form the body, and a footer holds a
 * horizontal praise-avatar row and the comment list. onCreate builds all of this from the passed
 * DynamicBean, then loadData fetches the detail JSON and refills the shared comments list that
 * CommentAdapter reads. Praise, comment and reply actions post to the server, and the input bar
 * llet toggles between shown and hidden. replyComment decides whether a send is a plain comment or
 * a reply, and a successful send runs loadData again to refresh the comments.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.dynamic.AvatorAdapter;
import com.zaldevia.baicai_02.adapter.dynamic.CommentAdapter;
import com.zaldevia.baicai_02.adapter.dynamic.ImgAdapter;
import com.zaldevia.baicai_02.bean.Comment;
import com.zaldevia.baicai_02.bean.DynamicBean;
import com.zaldevia.baicai_02.bean.DynamicDetailBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;
import com.google.gson.Gson;

import http.NetRequest;

import fenvivik.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AndroidUitls;
import utils.AppHelper;

/**
 * 动态详情界面
 */
public class DynamicDetailActivity extends BaseActivity {

    /**
     * Base endpoint; loadData appends the dynamic's id to it to fetch the detail.
     */
    private static String commentsUrl = "http://api.sample-app.example/api/dynamic/";
    private ImgAdapter imgAdapter;
    /**
     * Wraps the image adapter so the header and footer scroll with the images as one list.
     */
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private ImageView ivAvatar;
    private TextView tvName, tvTime, tvZan, tvComment, tvPlace, tvContent, tvCommentNum;
    private RecyclerView recyclerViewCom;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewImg;

    @BindView(R.id.llet)
    LinearLayout llet;

    @BindView(R.id.etComment)
    EditText etComment;
    private DynamicBean dynamicBean;
    private AvatorAdapter avatorAdapter;
    private List<Comment> comments;
    private CommentAdapter commentAdapter;
    /**
     * The comment being replied to, or null when the next send is a top-level comment. makeComment
     * sets it, and opening the bar through tvMakeComment clears it.
     */
    private Comment replyComment;

    private DynamicDetailBean detailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("动态详情");
        // startFrom puts the bean under this key. Later methods dereference dynamicBean without a
        // null check, so the extra must be present.
        dynamicBean = (DynamicBean) getIntent().getSerializableExtra("DynamicBean");
        // Created before initImg because initFooter hands this same list to CommentAdapter, and
        // loadData changes it in place rather than replacing it.
        comments = new ArrayList<>();
        // initImg must run before loadData, since onSuccess writes to tvCommentNum and
        // recyclerViewCom, which initFooter creates.
        initImg();
        loadData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dy_detail;
    }


    /**
     * 跳转
     *
     * @param context
     */
    public static void startFrom(Context context, DynamicBean bean) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("DynamicBean", bean);
        context.startActivity(intent);
    }


    private void initImg() {
        recyclerViewImg.setLayoutManager(new LinearLayoutManager(this));
        // Replaces a null image list so ImgAdapter always receives a list.
        if (dynamicBean.imgs == null) {
            dynamicBean.imgs = new ArrayList<>();
        }
        // The wrapper must exist before initHeader and initFooter add their views to it.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(createBodyAdapter());
        initHeader();
        initFooter();
        recyclerViewImg.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * 正文列表：动态为图片
     */
    protected RecyclerView.Adapter createBodyAdapter() {
        // Subclasses can override this to supply another body; imgAdapter is set only by this
        // default.
        imgAdapter = new ImgAdapter(this, dynamicBean.imgs);
        return imgAdapter;
    }

    /**
     * 详情加载完成，子类读取其余内容
     */
    protected void onDetailLoaded(String result) {

    }

    private void initHeader() {
        // Inflated with no parent, so it has no layout params until the list attaches it; the
        // delayed runnable below sets its width for that reason.
        final View header = LayoutInflater.from(this).inflate(R.layout.item_header_dynamic_detail, null);

        ivAvatar = header.findViewById(R.id.ivAvatar);
        tvName = header.findViewById(R.id.tvName);
        tvTime = header.findViewById(R.id.tvTime);
        tvZan = header.findViewById(R.id.tvZan);
        tvComment = header.findViewById(R.id.tvComment);
        tvPlace = header.findViewById(R.id.tvPlace);
        tvContent = header.findViewById(R.id.tvContent);

        mHeaderAndFooterWrapper.addHeaderView(header);
        // The avatar is loaded from the author's user_id, not from a URL field.
        MGlideUtils.loadUrlAvatar(this, ivAvatar, dynamicBean.user_id);
        tvName.setText(dynamicBean.user.nickname);
        tvTime.setText(AndroidUitls.getTimeDiffStr(dynamicBean.created_at));
        // The praise count is the size of the parise list; a null or empty list both show 0.
        if (dynamicBean.parise != null && dynamicBean.parise.size() > 0) {
            tvZan.setText(dynamicBean.parise.size() + "");
        } else {
            tvZan.setText("0");
        }
        tvComment.setText(dynamicBean.comments);
        // The city code is mapped to a name through DataCenter.cityMap, and a code missing from
        // the map gives null text.
        tvPlace.setText(DataCenter.cityMap.get(dynamicBean.city));
        tvContent.setText(dynamicBean.content);

        // After 300 ms the header has usually been attached and has layout params, and its width
        // is then forced to the screen width. If the params are still null, the width is left
        // unchanged.
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = AndroidUitls.getScreenWidth(DynamicDetailActivity.this);
                    header.setLayoutParams(layoutParams);
                }
            }
        }, 300);
    }


    private void initFooter() {
        final LinearLayout footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_footer_dynamic_detail, null);

        tvCommentNum = footer.findViewById(R.id.tvCommentNum);
        recyclerViewCom = footer.findViewById(R.id.recyclerView_comment);
        // The praise row stays local; later code reaches it only through avatorAdapter.
        RecyclerView recyclerViewZan = footer.findViewById(R.id.recyclerView_zan);

        mHeaderAndFooterWrapper.addFootView(footer);
        footer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = AndroidUitls.getScreenWidth(DynamicDetailActivity.this);
                    footer.setLayoutParams(layoutParams);
                }
            }
        }, 300);

        recyclerViewZan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Made non-null here because both AvatorAdapter and tvMakeZan use parise directly.
        if (dynamicBean.parise == null) {
            dynamicBean.parise = new ArrayList<>();
        }
        avatorAdapter = new AvatorAdapter(this, dynamicBean.parise);
        recyclerViewZan.setAdapter(avatorAdapter);


        commentAdapter = new CommentAdapter(this, comments);
        // Tapping a comment starts a reply to that comment's publisher.
        commentAdapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void click(Comment comment, int position) {
                makeComment(comment);
            }
        });
        recyclerViewCom.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCom.setAdapter(commentAdapter);

    }

    private void loadData() {
        // For example, id 42 gives the base URL followed by "42". The request is a GET with the
        // progress indicator off, and onError only logs, so a failed load keeps the header values
        // from the intent and an empty comment list.
        String url = commentsUrl + dynamicBean.id;
        new NetRequest(this, url) {
            @Override
            protected void onSuccess(String result) {
                AppHelper.log(result);
                Gson gson = new Gson();
                detailBean = gson.fromJson(result, DynamicDetailBean.class);
                // Clearing before refilling keeps repeated loads, one after each send, from
                // duplicating comments.
                comments.clear();
                if (detailBean.dynamic_comment == null || detailBean.dynamic_comment.size() == 0) {
                    recyclerViewCom.setVisibility(View.GONE);
                    tvCommentNum.setText(getString(R.string.comment_num, 0));
                } else {
                    tvCommentNum.setText(getString(R.string.comment_num, detailBean.dynamic_comment.size()));
                    recyclerViewCom.setVisibility(View.VISIBLE);
                    comments.addAll(detailBean.dynamic_comment);
                    commentAdapter.notifyDataSetChanged();
                }
                // Runs after every successful load, once the comment list and its count have been
                // updated.
                onDetailLoaded(result);
            }

            @Override
            protected void onError(String result) {
                AppHelper.log("onError");
            }

            @Override
            protected void onComplete() {

            }
        }.setShowProgess(false).get();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tvMakeZan)
    public void tvMakeZan() {
        // Continues only when DataCenter.judgeLogin returns true.
        if (DataCenter.judgeLogin(this)) {
            String url = "http://api.sample-app.example/api/dynamic/parise";
            new NetRequest(this, url) {
                @Override
                protected void onSuccess(String result) {
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        // A non-empty "message" counts as success: the current user's id is added
                        // to the local praise list and the avatar row is refreshed without a
                        // reload. A non-empty "error" is only shown as a toast.
                        if (!TextUtils.isEmpty(object.optString("message"))) {
                            showToast(object.optString("message"));
                            dynamicBean.parise.add(DataCenter.user.id);
                            avatorAdapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(object.optString("error"))) {
                            showToast(object.optString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.addParams("id", dynamicBean.id)
                    .addParams("loading", "true")
                    .post();

        }
    }

    // 评论
    @OnClick(R.id.tvMakeComment)
    public void tvMakeComment() {
        if (DataCenter.judgeLogin(this)) {
            // The input bar works as a toggle. Opening it clears replyComment so the send becomes
            // a plain comment, and closing it also hides the keyboard.
            if (llet.getVisibility() == View.GONE) {
                llet.setVisibility(View.VISIBLE);
                AndroidUitls.showKeyboard(this, etComment);
                replyComment = null;
            } else {
                llet.setVisibility(View.GONE);
                AndroidUitls.hideKeyboard(this, etComment);
            }
        }
    }

    // 回复
    private void makeComment(Comment comment) {
        if (DataCenter.judgeLogin(this)) {
            // Set even when the bar is already open, so tapping another comment switches the reply
            // target.
            replyComment = comment;
            if (llet.getVisibility() == View.GONE) {
                llet.setVisibility(View.VISIBLE);
                AndroidUitls.showKeyboard(this, etComment);
            }
            // 显示   etComment
            String hint = "回复 " + comment.publish_nickname;
            etComment.setHint(hint);
        }
    }


    @OnClick(R.id.btnSend)
    public void btnSend() {
        // Only emptiness is checked, so text made only of whitespace is still sent.
        if (TextUtils.isEmpty(etComment.getText().toString())) {
            showToast("评论不能为空哦");
            return;
        } else {
            String url = "http://api.sample-app.example/api/dynamic_comment";
            NetRequest netRequest = new NetRequest(this, url) {
                @Override
                protected void onSuccess(String result) {
                    AppHelper.log("result  " + result);
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if (!TextUtils.isEmpty(object.optString("message"))) {
                            showToast(object.optString("message"));
                        } else if (!TextUtils.isEmpty(object.optString("error"))) {
                            showToast(object.optString("error"));
                        }
                        // Runs whether "message" or "error" came back, so the comment list is
                        // reloaded either way.
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onComplete() {
                    // Calls the toggle, so a bar that is open when the request finishes closes and
                    // hides the keyboard.
                    tvMakeComment();
                }
            }.addParams("publish_user_id", DataCenter.user.id)
                    .addParams("publish_nickname", DataCenter.user.nickname)
                    .addParams("dynamic_id", dynamicBean.id)
                    .addParams("info_id", dynamicBean.id)
                    .addParams("cover_img", dynamicBean.cover_img)
                    .addParams("content", etComment.getText().toString())
                    .addParams("classes", dynamicBean.classes)
                    .addParams("loading", "true");

            // user_id names the recipient: the dynamic's author for a plain comment, or the
            // replied comment's publisher for a reply. nickname and is_reply "true" are sent only
            // for replies.
            if (replyComment == null) { // 评论，不是回复
                netRequest.addParams("user_id", dynamicBean.user_id)
                        .addParams("is_reply", "false");
            } else {  // 回复评论，回复的谁
                netRequest.addParams("user_id", replyComment.publish_user_id) // user_id 为被回复者
                        .addParams("nickname", replyComment.publish_nickname)
                        .addParams("is_reply", "true");
            }
            // The post has to come after the branch above, because that branch adds the recipient
            // parameters.
            netRequest.post();
        }
    }
}
