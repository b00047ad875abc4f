/*
 * Adapter for lists that use one layout. The constructor registers a single delegate that accepts
 * every item, reports the given layout id and passes binding on to the subclass's convert.
 * Subclasses implement only convert.
 */
package fenvivik;

import android.content.Context;

import fenvivik.base.ItemViewDelegate;
import fenvivik.base.ViewHolder;

import java.util.List;

/**
 * Single-layout adapter: one delegate that takes every item and hands it to convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true means this delegate claims every item at every position.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // The qualified this calls the adapter's abstract convert rather than the
                // delegate's own method of the same name.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
