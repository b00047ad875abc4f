/*
 * Binds a DynamicTabFragment's refresh-view field and list field to views inside the given root
 * view, and nulls them on unbind. There is only the two-argument constructor, so the caller has to
 * pass the fragment's view.
 */
package com.zaldevia.baicai_02.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;

public class DynamicTabFragment_ViewBinding implements Unbinder {
    private DynamicTabFragment target;

    @UiThread
    public DynamicTabFragment_ViewBinding(DynamicTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the type differs, naming the
        // field.
        target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After the first unbind target is null, so a second unbind is rejected.
        this.target = null;

        target.coolRefreshView = null;
        target.recyclerView = null;
    }
}
