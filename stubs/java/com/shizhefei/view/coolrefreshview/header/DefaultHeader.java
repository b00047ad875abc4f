/*
 * Stand-in for the CoolRefreshView library's DefaultHeader, written from the project's callers;
 * the header is a TextView built in code.
 */
package com.shizhefei.view.coolrefreshview.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.PullHeader;

public class DefaultHeader implements PullHeader {
    private TextView textView;

    @Override
    public View createHeaderView(CoolRefreshView refreshView) {
        Context context = refreshView.getContext();
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        textView.setText("下拉刷新");
        return textView;
    }

    @Override
    public void onPull(boolean overHeader) {
        textView.setText(overHeader ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        textView.setText("正在刷新...");
    }
}
