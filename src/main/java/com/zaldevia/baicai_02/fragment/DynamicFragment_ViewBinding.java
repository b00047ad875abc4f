/*
 * Binds a DynamicFragment's tab indicator and pager fields to views inside the given root view,
 * and clears them on unbind. There is only the two-argument constructor, so the caller has to
 * supply the fragment's view.
 */
package com.zaldevia.baicai_02.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;

import shizhefei.view.indicator.ScrollIndicatorView;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, naming the field in the message.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'indicator'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind fails at the check above.
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
    }
}
