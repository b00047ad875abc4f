/*
 * Home screen with four pages in a ViewPager above a row of tab labels built from TABS. A tab
 * click moves the pager, and a page change calls selectTab, which sets the title and the tab
 * colours, so both paths keep them in step. The length of TABS sets the page count, the tab count
 * and the indices selectTab uses.
 */
package com.zaldevia.baicai_02.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.MainFragmentAdapter;

/**
 * 首页：动态、赛事、发现、我的 四个页面和底部标签
 */
public class MainActivity extends BaseActivity {
    private static final String[] TABS = {"动态", "赛事", "发现", "我的"};
    private ViewPager viewPager;
    private LinearLayout llTabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.viewPager);
        llTabs = findViewById(R.id.llTabs);
        viewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), TABS.length));
        // 其余三页常驻，页面第一次可见时已关联界面，才会加载数据
        viewPager.setOffscreenPageLimit(3);
        for (int i = 0; i < TABS.length; i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_main, llTabs, false);
            tab.setText(TABS[i]);
            // Width 0 with weight 1 splits the row equally; four tabs each take a quarter.
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false jumps without the scroll animation; the page-change listener still
                    // updates the title and colours.
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener fires only when the page changes, so the starting tab is titled and
        // highlighted here.
        selectTab(0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    private void selectTab(int position) {
        setTitle(TABS[position]);
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            TextView tab = (TextView) llTabs.getChildAt(i);
            // The chosen tab gets the primary colour and every other tab gets the plain text
            // colour.
            tab.setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.text_color_333));
        }
    }
}
