/*
 * Wraps another RecyclerView adapter and adds at most one footer slot after its items. That slot
 * holds a loading view, a load-finished view, or a no-data view when the inner list is empty.
 * getItemCount decides whether the slot exists, and getItemViewType picks its view from the
 * loadMoreDone and startStateLoading flags and from whether the list is empty. onBindViewHolder
 * calls the OnLoadMoreListener whenever the loading footer is bound. All other positions, types
 * and bindings go to the inner adapter, and the footer is stretched across every column in grid
 * and staggered layouts.
 */
package fenvivik.wrapper;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import fenvivik.base.ViewHolder;
import fenvivik.utils.WrapperUtils;

public class LoadMoreWrapper<T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer types sit near Integer.MAX_VALUE; the inner adapter must not use these three values
     * for its own types.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    public static final int ITEM_TYPE_NO_DATA = Integer.MAX_VALUE - 10;
    public static final int ITEM_TYPE_LOAD_MORE_DONE = Integer.MAX_VALUE - 5;
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Either this view or mLoadMoreLayoutId must be set for any footer slot to be counted,
     * including the done and no-data footers.
     */
    private View mLoadMoreView;
    private int mLoadMoreLayoutId;
    private String TAG = "LoadMoreWrapper ";
    private View mLoadMoreDoneView;
    private int mLoadMoreDoneLayoutId;

    private View noDataView;
    private int mNoDataLayoutId;
    /**
     * Once true, the footer shows the done view in place of the loading view.
     */
    private boolean loadMoreDone = false;
    private boolean loadMoreSucceed = true;
    /**
     * Lets the loading footer appear while the inner list is still empty, e.g. on the first load.
     */
    private boolean startStateLoading = true;
    private boolean showNoData = false;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        return mLoadMoreView != null || mLoadMoreLayoutId != 0;
    }

    private boolean hasLoadMoreDone() {
        return mLoadMoreDoneView != null || mLoadMoreDoneLayoutId != 0;
    }

    private boolean hasNoData() {
        return noDataView != null || mNoDataLayoutId != 0;
    }

    /**
     * True at every position from the inner count onward, so with n items it holds at position n,
     * until loadMoreDone is set.
     */
    private boolean isShowLoadMore(int position) {
        if (hasLoadMore() && (position >= mInnerAdapter.getItemCount()) && !loadMoreDone) {
            return true;
        }
        return false;
    }

    private boolean isShowLoadMoreDone(int position) {
        if (hasLoadMoreDone() && loadMoreDone && (position >= mInnerAdapter.getItemCount())) {
            return true;
        }
        return false;
    }

    private boolean isShowNoData(int position) {
        if (hasNoData() && position == 0 && mInnerAdapter.getItemCount() == 0) {
            return true;
        }
        return false;
    }


    @Override
    public int getItemViewType(int position) {
        // With no inner items and startStateLoading false, position 0 skips the loading footer and
        // falls through to the done or no-data checks.
        if (isShowLoadMore(position) && (mInnerAdapter.getItemCount() > 0 || startStateLoading)) {
            return ITEM_TYPE_LOAD_MORE;
        } else if (isShowLoadMoreDone(position)) {
            return ITEM_TYPE_LOAD_MORE_DONE;
        } else if (isShowNoData(position)) {
            return ITEM_TYPE_NO_DATA;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            if (mLoadMoreView != null) {
                return ViewHolder.createViewHolder(parent.getContext(), mLoadMoreView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreLayoutId);
        } else if (viewType == ITEM_TYPE_LOAD_MORE_DONE) {
            if (mLoadMoreDoneView != null) {
                return ViewHolder.createViewHolder(parent.getContext(), mLoadMoreDoneView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreDoneLayoutId);
        } else if (viewType == ITEM_TYPE_NO_DATA) {
            if (noDataView != null) {
                return ViewHolder.createViewHolder(parent.getContext(), noDataView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, mNoDataLayoutId);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("wrapper", "position  " + position + " getItemCount " + mInnerAdapter.getItemCount());
        // Binding the loading footer is what asks for the next page, so the listener runs each
        // time that footer is bound; done and no-data holders are left unbound.
        if (isShowLoadMore(position) && (mInnerAdapter.getItemCount() > 0 || startStateLoading)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMoreRequested();
            }
        } else if (!isShowLoadMoreDone(position) && !isShowNoData(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Footer positions take the whole span count so they fill a grid row; other
                // positions keep the earlier lookup, or one span if there was none.
                if (isShowLoadMore(position) || isShowLoadMoreDone(position) || isShowNoData(position)) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null)
                    return oldLookup.getSpanSize(position);

                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isShowLoadMore(position) || isShowLoadMoreDone(position) || isShowNoData(position)) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // Trace: with 10 inner items, a loading view set and paging not done, isShowLoadMore(10)
        // is true and the count becomes 11. With an empty inner list, paging not done,
        // startStateLoading false and a no-data view set, the loading test fails but
        // isShowNoData(0) passes, so the count is 1.
        int itemCount = mInnerAdapter.getItemCount();
        // the footer slot is counted only when the load-more, done or no-data view fills it
        if (hasLoadMore() && loadMoreSucceed && ((isShowLoadMore(itemCount) && (itemCount > 0 || startStateLoading))
                || isShowLoadMoreDone(itemCount) || isShowNoData(itemCount))) {
            itemCount++;
        }
        return itemCount;
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 上拉的时候回调
     */
    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored and keeps the one already set.
        if (loadMoreListener != null)
            mOnLoadMoreListener = loadMoreListener;
        return this;
    }


    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * 设置正在加载布局
     */
    public LoadMoreWrapper setLoadMoreView(View view) {
        mLoadMoreView = view;
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    /**
     * 设置加载完成布局
     */
    public LoadMoreWrapper setLoadMoreDoneView(int layoutId) {
        mLoadMoreDoneLayoutId = layoutId;
        return this;
    }

    /**
     * 设置上拉加载开关
     */
    public void loadMoreDone(boolean loadMoreDone) {
        // Only stores the flag; the footer switches to the done view on the next count and bind
        // pass, e.g. after notifyDataSetChanged.
        this.loadMoreDone = loadMoreDone;
    }

    /**
     * 加载失败
     */
    public void loadFailed() {
        // Drops the footer slot so the loading view disappears. 500 ms later the slot is restored
        // and refreshed, and binding the loading footer again calls the listener anew. new
        // Handler() takes the calling thread's Looper, so call this on a thread that has one, such
        // as the main thread.
        this.loadMoreSucceed = false;
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreSucceed = true;
                notifyDataSetChanged();
            }
        }, 500);
    }

    public void setStartStateLoading(boolean state) {
        startStateLoading = state;
    }

    public void setNoDataView(View emptyView) {
        this.noDataView = emptyView;
    }

    public void setmNoDataLayoutId(int mNoDataLayoutId) {
        this.mNoDataLayoutId = mNoDataLayoutId;
    }


}
