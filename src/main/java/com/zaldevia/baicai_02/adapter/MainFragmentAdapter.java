/*
 * Supplies the main screen's pages from a fixed position-to-fragment mapping, and caches each
 * fragment in a SparseArray by position. The page count is whatever length the constructor
 * receives.
 */
package com.zaldevia.baicai_02.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.zaldevia.baicai_02.fragment.BaseFragment;
import com.zaldevia.baicai_02.fragment.DynamicFragment;
import com.zaldevia.baicai_02.fragment.FindFragment;
import com.zaldevia.baicai_02.fragment.MatchFragment;
import com.zaldevia.baicai_02.fragment.MineFragment;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

    private int count;
    /**
     * The cache holds fragment instances for the adapter's lifetime, so getItem returns the same
     * object for a position even after the pager has dropped that page's view.
     */
    SparseArray<BaseFragment> fragments;

    public MainFragmentAdapter(FragmentManager fm,int length) {
        super(fm);
        count = length;
        fragments = new SparseArray<>(count);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if(fragment == null){
            // Positions 0, 1 and 2 are fixed. Any other position gets its own MineFragment, so
            // with length 5 positions 3 and 4 would both be MineFragment pages.
            switch (position){
                case 0:
                    fragment =  new DynamicFragment();
                    break;
                case 1:
                    fragment =  new MatchFragment();
                    break;
                case 2:
                    fragment =  new FindFragment();
                    break;
                default:
                    fragment =  new MineFragment();
                    break;
            }
            fragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }


}
