/*
 * Binds a DynamicDetailActivity to its views. It fills the activity's @BindView fields
 * recyclerViewImg, llet and etComment, and routes debounced clicks on tvMakeZan, tvMakeComment and
 * btnSend to the activity methods of the same names. It keeps the clicked views so unbind can
 * reverse the wiring by nulling the fields and removing the listeners. unbind may be called only
 * once.
 */
package com.zaldevia.baicai_02.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
    private DynamicDetailActivity target;

    private View tvMakeCommentView;
    private View tvMakeZanView;
    private View btnSendView;

    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        View view;
        // The field is filled from R.id.recyclerView, matching the id in the activity's @BindView
        // annotation.
        target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewImg'", RecyclerView.class);
        target.llet = Utils.findRequiredViewAsType(source, R.id.llet, "field 'llet'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvMakeZan, "method 'tvMakeZan'");
        tvMakeZanView = view;
        // Debouncing keeps a quick double tap from posting two praise requests through tvMakeZan.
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
        DynamicDetailActivity target = this.target;
        // A null target means unbind has already run, so the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewImg = null;
        target.llet = null;
        target.etComment = null;

        // Detaching each listener drops the anonymous class's reference to the activity.
        tvMakeZanView.setOnClickListener(null);
        tvMakeZanView = null;
        tvMakeCommentView.setOnClickListener(null);
        tvMakeCommentView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
