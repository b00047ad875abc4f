/*
 * Base page that inflates getLayoutID(), binds ButterKnife to the created view and then calls
 * init. This order lets subclasses use getView and bound fields inside init. activity is stored in
 * onAttach, and the binding is released in onDestroyView.
 */
package com.zaldevia.baicai_02.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：绑定 getLayoutID() 的视图后调用 init()
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; passing true here would add the view to
        // the container a second time.
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    protected abstract int getLayoutID();

    /**
     * Empty by default, so subclasses override it only when they have setup to do.
     */
    protected void init() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
