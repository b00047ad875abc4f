/*
 * Stand-in for the CoolRefreshView library's header type, written from the project's callers
 * (CoolRefreshView.setPullHeader(new DefaultHeader())).
 */
package com.shizhefei.view.coolrefreshview;

import android.view.View;

public interface PullHeader {
    View createHeaderView(CoolRefreshView refreshView);

    /**
     * While dragging; overHeader is true once a release would start refreshing.
     */
    void onPull(boolean overHeader);

    void onRefreshing();
}
