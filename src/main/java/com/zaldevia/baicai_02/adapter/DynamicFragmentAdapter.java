/*
 * Supplies the tabs and pages of an indicator view pager. The tab titles come from the dynamic_tab
 * string array, and their count sets the page count. Each tab is a TextView sized to its measured
 * text. Each page is a new DynamicTabFragment that receives its title and position as arguments.
 */
package com.zaldevia.baicai_02.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.fragment.DynamicTabFragment;

import shizhefei.view.indicator.IndicatorViewPager;

import utils.AndroidUitls;

public class DynamicFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabNames;
    private Context context;

    public DynamicFragmentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        tabNames = context.getResources().getStringArray(R.array.dynamic_tab);
    }

    @Override
    public int getCount() {
        return tabNames.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused, and a new one is inflated only when convertView is null.
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tab_main, container, false);
        }
        textView.setText(tabNames[position]);
        //根据文字大小，给中间颗粒分配宽度
        int width = getTextWidth(textView);
        int padding = AndroidUitls.dip2px(context.getApplicationContext(), 6);
        textView.setWidth((int) (width*1.3f) + padding);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is created on every call; the arguments bundle is what tells it which tab
        // it serves.
        DynamicTabFragment fragment = new DynamicTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DynamicTabFragment.TAB_TITLE, tabNames[position]);
        bundle.putInt(DynamicTabFragment.TAB_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取文字实际宽度
     */
    private int getTextWidth(TextView textView) {
        if(textView != null){
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adding bounds.left includes the glyph offset from the drawing origin, so the width
            // covers the text from x = 0. A null view yields 0.
            return bounds.width() + bounds.left;
        }
        return 0;
    }
}
