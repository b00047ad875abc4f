/*
 * Stand-in for the CoolRefreshView library's SimpleOnPullListener, written from the project's
 * callers (they override onRefreshing only).
 */
package com.shizhefei.view.coolrefreshview;

public abstract class SimpleOnPullListener implements OnPullListener {
    @Override
    public void onRefreshing(CoolRefreshView refreshView) {
    }
}
