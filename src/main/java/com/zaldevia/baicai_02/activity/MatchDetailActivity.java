/*
 * Shows one match in detail. The header is filled at once from the MatchBean passed in the intent,
 * then the full detail is fetched by match id and rendered into the group rows, contact fields,
 * content and comment list. Likes and comments are posted to the server, and a successful comment
 * post reloads the detail so the new comment appears. The replyComment field decides whether the
 * next send is a reply. Tapping a comment sets it, and opening the input through the comment
 * button clears it.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.zaldevia.baicai_02.bean.Comment;
import com.zaldevia.baicai_02.bean.MatchBean;
import com.zaldevia.baicai_02.bean.MatchDetailBean;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import http.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AndroidUitls;
import utils.AppHelper;
import utils.Convert;

public class MatchDetailActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.llGroup)
    LinearLayout llGroup;
    @BindView(R.id.recyclerView_zan)
    RecyclerView recyclerViewZan;
    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerViewCom;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvRead)
    TextView tvRead;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMatchTime)
    TextView tvMatchTime;
    @BindView(R.id.tvApplyTime)
    TextView tvApplyTime;
    @BindView(R.id.tvContacter)
    TextView tvContacter;
    @BindView(R.id.tvWeiChat)
    TextView tvWeiChat;
    @BindView(R.id.tvMatchPlace)
    TextView tvMatchPlace;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.llet)
    LinearLayout llet;
    @BindView(R.id.etComment)
    EditText etComment;
    /**
     * The adapters draw from the avatars and comments lists below, which are refilled in place and
     * followed by notifyDataSetChanged.
     */
    private CommentAdapter commentAdapter;
    private AvatorAdapter avatorAdapter;
    /**
     * Read from the launching intent. When it is null, neither the header nor the detail request
     * runs.
     */
    private MatchBean matchBean;
    /**
     * Stays null until a detail response parses, so showApply and makeCall do nothing before then.
     */
    private  MatchDetailBean matchDetailBean;

    private List<String> avatars;
    private List<Comment> comments;
    /**
     * Target of the next comment sent: null means a top-level comment addressed to the match
     * owner, otherwise a reply to this comment's author.
     */
    private Comment replyComment;

    /**
     * The match id is appended directly to this prefix, so it must keep its trailing slash.
     */
    private String matchUrl = "http://api.matchapp.example/api/match/";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_match_detail;
    }

    /**
     * The bean goes in under the key "matchBean", which onCreate reads back with
     * getSerializableExtra, so both sides must keep the same key.
     */
    public static void startFrom(Context context, MatchBean matchBean) {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra("matchBean", matchBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赛事详情");
        matchBean = (MatchBean) getIntent().getSerializableExtra("matchBean");

        // Both lists are created once and handed to the adapters, and later code only clears or
        // appends to them, so the fields are never reassigned.
        comments = new ArrayList<>();
        avatars = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        commentAdapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void click(Comment comment, int position) {
                makeComment(comment);
            }
        });
        recyclerViewCom.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCom.setAdapter(commentAdapter);
        avatorAdapter = new AvatorAdapter(this, avatars);
        recyclerViewZan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewZan.setAdapter(avatorAdapter);
        // Does nothing when matchBean is null, because loadData checks it before building the
        // request.
        loadData();

        if (matchBean != null) {
            AppHelper.log(matchBean.toString());
            MGlideUtils.loadUrlAvatar(this, ivAvatar,  matchBean.user_id);
            MGlideUtils.loadUrlImg(this, ivCover, getResources().getString(R.string.img_url_m, matchBean.cover_img));

            tvName.setText(matchBean.user.nickname);
            tvTime.setText(AndroidUitls.getTimeDiffStr(matchBean.created_at));
            tvRead.setText(matchBean.read);
            // Concatenating with an empty string makes this a CharSequence, so setText does not
            // take the count as a resource id.
            tvZan.setText(matchBean.parise.size() + "");
            tvComment.setText(matchBean.comments);
            tvPlace.setText(DataCenter.cityMap.get(matchBean.city));
            tvTitle.setText(matchBean.title);
            tvMatchTime.setText("比赛时间："+matchBean.start_time+"至"+matchBean.end_time);
            tvApplyTime.setText("报名截止："+matchBean.apply_time);

            // The avatar row starts with the user ids of existing likes, and tvMakeZan appends the
            // current user's id to the same list.
            avatars.addAll(matchBean.parise);
            avatorAdapter.notifyDataSetChanged();


        }

    }

    /**
     * Sends a GET to matchUrl plus the match id, parses the response into matchDetailBean and
     * calls refresh. It is called once from onCreate and again after every comment post, which is
     * how new comments become visible.
     */
    private void loadData() {
        if (matchBean != null) {
            String url = matchUrl + matchBean.id;
            new NetRequest(MatchDetailActivity.this, url) {
                @Override
                protected void onSuccess(String result) {
                    matchDetailBean = Convert.fromJson(result, MatchDetailBean.class);
                    // If parsing gives null, the field is still overwritten, so an earlier detail
                    // is lost and refresh is skipped.
                    if (matchDetailBean != null) {
                        AppHelper.log(" match detail " + (matchDetailBean.match_group == null ? 0 : matchDetailBean.match_group.size()));
                        refresh();
                    }
                }
            }.get();
        }
    }

    @OnClick(R.id.tvApply)
    public void showApply() {
        if (matchDetailBean != null) {
            ApplyListActivity.startFrom(MatchDetailActivity.this, matchDetailBean.id, matchDetailBean.match_group);
        }
    }

    /**
     * Dials only when the detail has loaded and carries a non-empty phone number.
     */
    @OnClick(R.id.ivCall)
    public void makeCall() {
        if (matchDetailBean != null && matchDetailBean.match_detail != null && !TextUtils.isEmpty(matchDetailBean.match_detail.phone)) {
            AndroidUitls.makeCall(MatchDetailActivity.this, matchDetailBean.match_detail.phone);
        }
    }

    /**
     * Called only from loadData after a non-null detail is parsed, so matchDetailBean is never
     * null here.
     */
    private void refresh() {

        if (matchDetailBean.match_group != null && matchDetailBean.match_group.size() > 0) {
            // Clearing first keeps repeated reloads from stacking duplicate group rows. If the new
            // group list is empty, the old rows stay.
            llGroup.removeAllViews();
            for (int i = 0; i < matchDetailBean.match_group.size(); i++) {
                MatchDetailBean.Group group = matchDetailBean.match_group.get(i);
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.text_color_333));
                // Plain concatenation, so a group with price 50 and apply_number 3 shows its name,
                // then "50", the unit text, then "3" and the closing text, with no separators
                // added.
                textView.setText(group.name + group.price + "元/人(已有" + group.apply_number + "人报名");
                llGroup.addView(textView);
            }
        }

        if (matchDetailBean.match_detail != null) {
            tvContacter.setText("联系人：" + matchDetailBean.match_detail.contact);
            tvWeiChat.setText("微信号：" + matchDetailBean.match_detail.weixin);
            tvMatchPlace.setText("集合地址：" + matchDetailBean.match_detail.address);
            // drop the object replacement characters that Html.fromHtml leaves for images
            tvContent.setText(Html.fromHtml(matchDetailBean.match_detail.content).toString().replace("\ufffc", ""));
        }
        // The list is replaced only when the server returns at least one comment, so an empty
        // response leaves the comments already shown.
        if (matchDetailBean.match_comment.size() > 0) {
            comments.clear();
            comments.addAll(matchDetailBean.match_comment);
            commentAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Needs a logged-in user. Posts the match id, and on a non-empty "message" shows it and
     * appends the current user's id to the avatar row. An "error" only shows a toast.
     */
    @OnClick(R.id.tvMakeZan)
    public void tvMakeZan() {
        if (DataCenter.judgeLogin(MatchDetailActivity.this)) {
            String url = "http://api.matchapp.example/api/match/parise";
            new NetRequest(MatchDetailActivity.this, url) {
                @Override
                protected void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                            showToast(jsonObject.optString("message"));
                            avatars.add(DataCenter.user.id);
                            avatorAdapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(jsonObject.optString("error"))) {
                            showToast(jsonObject.optString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.addParams("id",matchBean.id).addParams("loading","true").post();
        }
    }


    /**
     * Toggles the comment input panel. Opening it clears replyComment so the next send is a
     * top-level comment. Closing only hides the panel and keyboard, leaving replyComment and any
     * reply hint in place.
     */
    @OnClick(R.id.tvMakeComment)
    public void tvMakeComment() {
        if (DataCenter.judgeLogin(MatchDetailActivity.this)) {
            if (llet.getVisibility() == View.GONE) {
                llet.setVisibility(View.VISIBLE);
                AndroidUitls.showKeyboard(MatchDetailActivity.this, etComment);
                replyComment = null;
            } else {
                llet.setVisibility(View.GONE);
                AndroidUitls.hideKeyboard(MatchDetailActivity.this, etComment);
            }
        }
    }

    /**
     * An empty input only shows a toast. Otherwise the comment is posted with the current user's
     * id and nickname, and both match_id and info_id carry the match id.
     */
    @OnClick(R.id.btnSend)
    public void btnSend() {
        if (TextUtils.isEmpty(etComment.getText().toString())) {
            showToast("评论不能为空哦");
        } else {
            String url = "http://api.matchapp.example/api/match_comment";
            NetRequest netRequest = new NetRequest(MatchDetailActivity.this, url) {
                @Override
                protected void onSuccess(String result) {
                    AppHelper.log("result  " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                            showToast(jsonObject.optString("message"));

                        } else if (!TextUtils.isEmpty(jsonObject.optString("error"))) {
                            showToast(jsonObject.optString("error"));
                        }
                        // The detail is reloaded whether the server answered with a message or an
                        // error.
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onComplete() {
                    // The panel is visible while a comment is being sent, so calling the toggle
                    // here closes it and hides the keyboard once the request finishes.
                    tvMakeComment();
                }
            }.addParams("publish_user_id", DataCenter.user.id)
                    .addParams("publish_nickname", DataCenter.user.nickname)
                    .addParams("match_id", matchBean.id)
                    .addParams("info_id", matchBean.id)
                    .addParams("cover_img", matchBean.cover_img)
                    .addParams("content", etComment.getText().toString())
                    .addParams("classes", "赛事")
                    .addParams("loading", "true");
            // A top-level comment is addressed to the match owner. A reply is addressed to the
            // replied comment's author and also sends that author's nickname.
            if (replyComment == null) {
                netRequest.addParams("user_id", matchBean.user_id)
                        .addParams("is_reply", "false");
            } else {
                netRequest.addParams("user_id", replyComment.publish_user_id)
                        .addParams("nickname", replyComment.publish_nickname)
                        .addParams("is_reply", "true");
            }
            netRequest.post();
        }
    }

    /**
     * Runs when a comment in the list is tapped. It records the comment as the reply target, opens
     * the panel only if it is hidden, and puts the author's nickname in the hint. Unlike
     * tvMakeComment, it never closes the panel or clears the target.
     */
    private void makeComment(Comment comment) {
        if (DataCenter.judgeLogin(MatchDetailActivity.this)) {
            replyComment = comment;
            if (llet.getVisibility() == View.GONE) {
                llet.setVisibility(View.VISIBLE);
                AndroidUitls.showKeyboard(MatchDetailActivity.this, etComment);
            }
            String hint = "回复 " + comment.publish_nickname;
            etComment.setHint(hint);
        }
    }

    private void doSend() {

    }

}
