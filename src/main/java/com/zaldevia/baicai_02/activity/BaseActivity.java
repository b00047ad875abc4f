/*
 * Base for screens. It lays out a shared frame with a toolbar, inflates each subclass's
 * getLayoutID() content into that frame, and then binds ButterKnife views. Title changes are
 * copied onto the toolbar, and the binding is released in onDestroy. Subclasses must call
 * super.onCreate before they use views, setTitle or setShowBackIcon, because toolbar is assigned
 * there.
 */
package com.zaldevia.baicai_02.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldevia.baicai_02.R;

/**
 * 界面基类：标题栏在上，getLayoutID() 的内容在下
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Toolbar toolbar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        // The content is attached to the frame before binding, so ButterKnife on the next line can
        // find views from both the frame and the subclass layout.
        LayoutInflater.from(this).inflate(getLayoutID(), (ViewGroup) findViewById(R.id.content), true);
        unbinder = ButterKnife.bind(this);
    }

    protected abstract int getLayoutID();

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This depends on toolbar already being set in onCreate, so a title change made before
        // super.onCreate would fail here.
        toolbar.setTitle(title);
    }

    /**
     * 标题栏的返回键，点击关闭界面
     */
    public void setShowBackIcon(boolean show) {
        if (show) {
            // Reads the theme's up-arrow drawable; the TypedArray is recycled right after the
            // read, as the API requires.
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
            toolbar.setNavigationIcon(a.getDrawable(0));
            a.recycle();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate so they are not reached after the screen is gone.
        unbinder.unbind();
    }
}
