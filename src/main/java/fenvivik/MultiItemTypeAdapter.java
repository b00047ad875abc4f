/*
 * Shows one list through several row kinds: each added ItemViewDelegate supplies a layout, a test
 * for which items it takes, and the binding. getItemViewType picks a delegate for each item,
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder hands the item to the
 * same delegate. Delegates have to be added before rows are laid out, since with none added
 * getItemViewType throws.
 */
package fenvivik;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fenvivik.base.ItemViewDelegate;
import fenvivik.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows come from several ItemViewDelegates; the view type of a row is the
 * index of the first delegate that takes its item.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * The caller's list itself, not a copy, so the caller's later edits change what the adapter
     * reports.
     */
    protected List<T> mDatas;
    private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // Order of adding settles overlaps: the first delegate that accepts wins and its index
        // becomes the view type, so a row taken by delegates 1 and 2 gets type 1.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into mDelegates, as produced by getItemViewType.
        return ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 传给convert的是holder在RecyclerView中的位置（外层有头部时包括头部）
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
