/*
 * Connects MatchDetailActivity's annotated fields and click handlers to its layout. The
 * constructor finds each view by id under a root view, stores it in the activity field, and gives
 * five views debounced click listeners that call the matching activity methods. unbind undoes all
 * of it: it nulls the activity fields and detaches and forgets those listeners. Both steps run on
 * the UI thread, and unbind may run only once per binding.
 */
package com.zaldevia.baicai_02.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;

public class MatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private MatchDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View tvApplyView;

  private View ivCallView;

  private View tvMakeZanView;

  private View tvMakeCommentView;

  private View btnSendView;

  @UiThread
  public MatchDetailActivity_ViewBinding(MatchDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDetailActivity_ViewBinding(final MatchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
    target.recyclerViewZan = Utils.findRequiredViewAsType(source, R.id.recyclerView_zan, "field 'recyclerViewZan'", RecyclerView.class);
    target.recyclerViewCom = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerViewCom'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tvMatchTime, "field 'tvMatchTime'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tvApplyTime, "field 'tvApplyTime'", TextView.class);
    target.tvContacter = Utils.findRequiredViewAsType(source, R.id.tvContacter, "field 'tvContacter'", TextView.class);
    target.tvWeiChat = Utils.findRequiredViewAsType(source, R.id.tvWeiChat, "field 'tvWeiChat'", TextView.class);
    target.tvMatchPlace = Utils.findRequiredViewAsType(source, R.id.tvMatchPlace, "field 'tvMatchPlace'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.llet = Utils.findRequiredViewAsType(source, R.id.llet, "field 'llet'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    // The same local is reused for each clickable view, and each is also copied into its own field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tvApply, "method 'showApply'");
    tvApplyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on apply or send
    // does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCall, "method 'makeCall'");
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMakeZan, "method 'tvMakeZan'");
    tvMakeZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMakeZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMakeComment, "method 'tvMakeComment'");
    tvMakeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMakeComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'btnSend'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before the activity's fields are cleared, so a second unbind
    // call hits the check above and throws.
    MatchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected with the layout, even if the activity
    // instance lives on.
    target.ivAvatar = null;
    target.llGroup = null;
    target.recyclerViewZan = null;
    target.recyclerViewCom = null;
    target.tvCommentNum = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvRead = null;
    target.tvZan = null;
    target.tvComment = null;
    target.tvPlace = null;
    target.tvTitle = null;
    target.tvMatchTime = null;
    target.tvApplyTime = null;
    target.tvContacter = null;
    target.tvWeiChat = null;
    target.tvMatchPlace = null;
    target.ivCover = null;
    target.tvContent = null;
    target.llet = null;
    target.etComment = null;

    // Each listener captures the activity, so removing it here breaks the view's reference back to
    // the activity.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvMakeZanView.setOnClickListener(null);
    tvMakeZanView = null;
    tvMakeCommentView.setOnClickListener(null);
    tvMakeCommentView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
