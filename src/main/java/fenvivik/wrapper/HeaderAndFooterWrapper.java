/*
 * Wraps another adapter and puts a list of header views before its rows and footer views after
 * them. Positions and view types are translated both ways: header and footer rows get their own
 * type ranges and are created from the stored views, while the other rows go to the inner adapter
 * with the header count subtracted. In a grid, header and footer rows take the full span count.
 */
package fenvivik.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fenvivik.base.ViewHolder;
import fenvivik.utils.WrapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers first, then the inner adapter's rows, then footers. Header and footer rows span the
 * whole width of a grid.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 头部、底部的类型，与内部适配器的类型分开
    private static final int TYPE_HEADER = 100000;
    /**
     * Inner view types have to stay outside 100000 plus the header count and 200000 plus the
     * footer count, or onCreateViewHolder would take them for header or footer rows.
     */
    private static final int TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isFooter(int position) {
        return position >= mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        } else if (isFooter(position)) {
            // Footers count from zero: with 2 headers, 5 inner rows and 1 footer, position 7 gives
            // 200000 + 7 - 2 - 5 = 200000.
            return TYPE_FOOTER + position - mHeaderViews.size() - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type maps back to its view by subtracting the base, e.g. 100001 to the second header.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType - TYPE_HEADER));
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFootViews.size()) {
            return ViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType - TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they were added; nothing is bound to them.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                if (isHeader(position) || isFooter(position)) {
                    return layoutManager.getSpanCount();
                }
                // The earlier lookup gets the wrapper's own position, headers included.
                if (oldLookup != null)
                    return oldLookup.getSpanSize(position);

                return 1;
            }
        });
    }
}
