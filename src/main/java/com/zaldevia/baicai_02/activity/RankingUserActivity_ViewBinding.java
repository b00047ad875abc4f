/*
 * Binds a RankingUserActivity's list field and refresh-view field to the views with the matching
 * ids in its window, and clears them on unbind. The one-argument constructor searches the decor
 * view. unbind can run only once.
 */
package com.zaldevia.baicai_02.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevia.baicai_02.R;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;

public class RankingUserActivity_ViewBinding implements Unbinder {
    private RankingUserActivity target;

    @UiThread
    public RankingUserActivity_ViewBinding(RankingUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingUserActivity_ViewBinding(RankingUserActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingUserActivity target = this.target;
        // The first unbind sets target to null, so a repeated call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.coolRefreshView = null;
    }
}
