/*
 * Connects MoreStoreActivity's annotated fields to views found by id and routes taps on tvChoose
 * to choose(); unbind reverses both. Each lookup is required, so a layout missing one of these ids
 * throws, and the message names the field or method involved.
 */
package com.zaldevia.baicai_02.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;

public class MoreStoreActivity_ViewBinding implements Unbinder {
  private MoreStoreActivity target;

  private View tvChooseView;

  @UiThread
  public MoreStoreActivity_ViewBinding(MoreStoreActivity target) {
    // With only the activity given, the lookups search its whole window starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreStoreActivity_ViewBinding(final MoreStoreActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
    target.popBg = Utils.findRequiredView(source, R.id.pop_bg, "field 'popBg'");
    view = Utils.findRequiredView(source, R.id.tvChoose, "method 'choose'");
    tvChooseView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run choose()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreStoreActivity target = this.target;
    // target is cleared on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coolRefreshView = null;
    target.popBg = null;

    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
  }
}
