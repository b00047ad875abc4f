/*
 * Binds each comment to a row with the commenter's avatar, a relative timestamp, a name line, and
 * the comment text with bracketed emoticon codes drawn as images. A comment with a nickname is a
 * reply: its name line joins the publisher's name, a fixed reply marker and that nickname, with
 * the marker greyed. Tapping the avatar opens the publisher's home page. Tapping the row root
 * passes the comment and its adapter position to OnCommentClickListener.
 */
package com.zaldevia.baicai_02.adapter.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevia.baicai_02.DataCenter;
import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.activity.HomePageActivity;
import com.zaldevia.baicai_02.bean.Comment;
import com.zaldevia.baicai_02.utils.MGlideUtils;

import fenvivik.CommonAdapter;
import fenvivik.base.ViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.AndroidUitls;
import utils.AppHelper;

public class CommentAdapter extends CommonAdapter<Comment> {
    /**
     * Null until setListener is called, and row taps are dropped while it is null.
     */
    private OnCommentClickListener listener;

    public CommentAdapter(Context context, List<Comment> datas) {
        super(context, R.layout.item_comment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Comment dynamicComment, final int position) {
        final ImageView imageView = holder.getView(R.id.ivAvatar);

        MGlideUtils.loadUrlAvatar(mContext, imageView, dynamicComment.publish_user_id);
        holder.setText(R.id.tvCommentTime, AndroidUitls.getTimeDiffStr(dynamicComment.created_at));

        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startFrom(mContext, dynamicComment.publish_user_id);
            }
        });

        final TextView tvCommentContent = holder.getView(R.id.tvCommentContent);
        final TextView tvCommenter = holder.getView(R.id.tvCommenterName);

        if (TextUtils.isEmpty(dynamicComment.nickname)) {
            tvCommenter.setText(dynamicComment.publish_nickname);
        } else {
            String replyStr = "回复";
            String str = dynamicComment.publish_nickname + replyStr + dynamicComment.nickname;
            SpannableString spannableString = new SpannableString(str);
            // indexOf finds the first occurrence of the marker, so if the publisher's name itself
            // contains it, that earlier copy is the one greyed.
            int start = str.indexOf(replyStr);
            int end = start + replyStr.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_666)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommenter.setText(spannableString);
        }

        // 对内容中的表情进行替换
        SpannableString spannableString = new SpannableString(dynamicComment.content);
        // A lazy match of a bracketed run with no whitespace. In "hi[a][b]" it yields "[a]" and
        // "[b]" separately, not one "[a][b]" span.
        String regex = "\\[(\\S+?)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(dynamicComment.content);
        // Plain text is set first so that comments with no emoticon code still show, because the
        // loop below only runs on a match.
        tvCommentContent.setText(dynamicComment.content);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The key keeps its brackets, so emotionMap is looked up with the full "[name]" form.
            String key = dynamicComment.content.substring(start, end);
            String emotionName = DataCenter.emotionMap.get(key);
            AppHelper.log("emotionName " + emotionName);
            // The asset path is built from the mapped name, so a key missing from emotionMap gives
            // a path ending in "null.png".
            Bitmap bitmap = AndroidUitls.getImageFromAssetsFile(mContext, "emotion/" + emotionName + ".png");
            spannableString.setSpan(new ImageSpan(mContext, bitmap), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The spannable is set again after each span is added, so once the last match is
            // handled the text holds every replaced emoticon.
            tvCommentContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        holder.setOnClickListener(R.id.item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.click(dynamicComment, position);
            }
        });
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommentClickListener {
        void click(Comment comment, int pos);
    }
}
