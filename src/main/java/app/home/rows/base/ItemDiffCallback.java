package app.home.rows.base;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the old and new item lists of a {@link PagedRecyclerAdapter} so that only the changed
 * rows are notified.
 */
public class ItemDiffCallback<T> extends DiffUtil.Callback {
    public final List<T> mOldItems;
    public final List<T> mNewItems;

    public ItemDiffCallback(List<T> oldItems, List<T> newItems) {
        mOldItems = oldItems;
        mNewItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return mOldItems == null ? 0 : mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems == null ? 0 : mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = mOldItems.get(oldItemPosition);
        T newItem = mNewItems.get(newItemPosition);
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
