/*
 * Hosts a scrolling tab strip tied to a ViewPager whose pages come from DynamicFragmentAdapter,
 * built with the child fragment manager. When the view is created it styles the tabs so the
 * selected one uses the primary colour at a larger text size, with a thin primary-coloured bar
 * under it. It then links strip and pager and opens the first tab without animation.
 */
package com.zaldevia.baicai_02.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zaldevia.baicai_02.R;
import com.zaldevia.baicai_02.adapter.DynamicFragmentAdapter;

import shizhefei.view.indicator.IndicatorViewPager;
import shizhefei.view.indicator.ScrollIndicatorView;
import shizhefei.view.indicator.slidebar.ColorBar;
import shizhefei.view.indicator.transition.OnTransitionTextListener;

import utils.AndroidUitls;

public class DynamicFragment extends BaseFragment {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources resources = activity.getResources();
        float unSelectSize = 14.5f;
        // Selected tabs grow by a fifth, so 14.5 × 1.2 = 17.4; the transition listener moves each
        // tab's text between these two sizes and colours.
        float selectSize = unSelectSize * 1.2f;
        int selectColor = resources.getColor(R.color.colorPrimary);
        int unSelectColor = resources.getColor(R.color.text_color_333);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize));
        indicator.setScrollBar(new ColorBar(activity.getApplicationContext(), resources.getColor(R.color.colorPrimary), AndroidUitls.dip2px(activity,1.2f)));
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new DynamicFragmentAdapter(getChildFragmentManager(), activity.getApplicationContext()));
        indicatorViewPager.setCurrentItem(0, false);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_dynamic;
    }

}
