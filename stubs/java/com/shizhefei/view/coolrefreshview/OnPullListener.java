/*
 * Stand-in for the CoolRefreshView library's pull listener, written from the project's callers.
 */
package com.shizhefei.view.coolrefreshview;

public interface OnPullListener {
    void onRefreshing(CoolRefreshView refreshView);
}
