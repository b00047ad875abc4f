/*
 * Stand-in for the CoolRefreshView library's pull-to-refresh layout, written from the project's
 * callers (setPullHeader, addOnPullListener, setRefreshing).
 */
package com.shizhefei.view.coolrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content view. A downward drag on the content while it is at its top shows the header;
 * released past the header's height it starts refreshing and calls each listener's onRefreshing.
 */
public class CoolRefreshView extends FrameLayout {
    private final List<OnPullListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PullHeader header;
    private View headerView;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public CoolRefreshView(Context context) {
        this(context, null);
    }

    public CoolRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullHeader(PullHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.createHeaderView(this);
        headerView.setVisibility(INVISIBLE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void addOnPullListener(OnPullListener listener) {
        listeners.add(listener);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing && header != null;
        if (this.refreshing) {
            header.onRefreshing();
        }
        moveTo(this.refreshing ? headerHeight() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startsDrag(ev)) {
            // Takes a down no child wanted, so a drag on an empty area can still pull.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && header != null;
        }
        float offset = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.onPull(offset > headerHeight());
                moveTo(Math.max(offset, 0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > headerHeight()) {
                    setRefreshing(true);
                    for (OnPullListener listener : new ArrayList<>(listeners)) {
                        listener.onRefreshing(this);
                    }
                } else {
                    moveTo(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drag starts when a move goes down past the touch slop while the content cannot scroll up.
     */
    private boolean startsDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && header != null) {
            View content = getContent();
            dragging = ev.getY() - downY > touchSlop && content != null && !content.canScrollVertically(-1);
        }
        return dragging;
    }

    private void moveTo(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(offset - headerHeight());
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private int headerHeight() {
        if (headerView.getHeight() > 0) {
            return headerView.getHeight();
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(unspecified, unspecified);
        return headerView.getMeasuredHeight();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
