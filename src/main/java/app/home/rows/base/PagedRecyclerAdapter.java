/*
 * Base adapter for paged rows. Positions run: an optional header at 0, rows of items, an optional
 * footer second to last, and a loader that is always last. Subclasses supply only item holders.
 * Holder creation is chosen by view type, while binding is chosen by the holder's class. Special
 * slots are never removed; updateLayout collapses a hidden one to zero size. setItems builds the
 * list once and appends to it, addItems merges without duplicates, updateItems removes entries,
 * and clearItems drops the list. Each of these notifies the RecyclerView itself.
 */
package app.home.rows.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.api.ServiceConfig;
import app.ui.callback.Unbindable;
import model.types.DeviceType;

import app.ServiceLocator;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class PagedRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until the first setItems; clearItems sets it back to null. Once created, a header
     * placeholder may take index 0.
     */
    public List<T> mItems;
    /**
     * Created on first use by getUiHandler and bound to the main looper.
     */
    public Handler mUiHandler;
    /**
     * These flags only count when the matching hasHeader or hasFooter is true, and the loader also
     * needs a non-empty list.
     */
    public boolean mIsLoaderVisible;
    public boolean mIsFooterVisible;
    public boolean mIsHeaderVisible;

    /**
     * View types for the special slots; subclasses must return other values for items.
     */
    public static final int VIEWTYPE_ITEM      = 100;
    public static final int VIEWTYPE_FOOTER    = 101;
    public static final int VIEWTYPE_LOADER    = 102;
    public static final int VIEWTYPE_HEADER    = 103;

    public DeviceType mDeviceForm;
    public ServiceConfig _features;

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public PagedRecyclerAdapter() {
        this(DeviceType.Phone);
        mItems = null;
    }

    public PagedRecyclerAdapter(DeviceType deviceType) {
        mDeviceForm = deviceType;
        mIsLoaderVisible = true;
        mIsFooterVisible = false;
        mIsHeaderVisible = true;

        _features = ServiceLocator.get(ServiceConfig.class);
    }

    public DeviceType getDeviceForm() {
        return mDeviceForm;
    }

    /**
     * Items are packed this many per row; with the default of 1, rows equal items.
     */
    public int getColumnCount() {
        return 1;
    }

    public boolean hasHeader() { return false; }
    public boolean hasFooter() { return false; }

    public boolean isPhone() {
        return getDeviceForm() == DeviceType.Phone;
    }
    public boolean isTablet() { return getDeviceForm() == DeviceType.Tablet; }

    public List<T> getItems() {
        return mItems;
    }

    public Handler getUiHandler() {
        if ( mUiHandler == null ) {
            // The main looper is used so posted runnables can touch views, whichever thread first
            // asks for the handler.
            mUiHandler = new Handler( Looper.getMainLooper() );
        }
        return mUiHandler;
    }

    public int getListSize() {
        if (mItems != null)
            return this.mItems.size();

        return 0;
    }

    public T getItem(int position) {
        // Positions outside the list, including negative ones and the footer or loader slots, give
        // null.
        if(position >= 0 && position < getListSize()) {
            return mItems.get(position);
        }

        return  null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEWTYPE_FOOTER) {
            viewHolder = createFooterViewHolder(parent);
        }
        else if (viewType == VIEWTYPE_LOADER){
            viewHolder = createLoaderViewHolder(parent);
        }
        else if(viewType == VIEWTYPE_HEADER){
            viewHolder = createHeaderViewHolder(parent);
        }else {
            viewHolder = createItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Lets holders that registered work release it when their view is recycled.
        if (holder instanceof Unbindable)
        {
            ((Unbindable)holder).unbind(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Special slots are told apart by holder class, so a subclass's item holder must not
        // extend these inner holder types.
        if (isFooterHolder(holder)) {
            bindFooterHolder(holder);
        }
        else if (isLoaderHolder(holder)){
            bindLoaderHolder(holder);
        }
        else if (holder instanceof PagedRecyclerAdapter.HeaderViewHolder){
            ((PagedRecyclerAdapter.HeaderViewHolder) holder).updateLayout();
        }
        else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {    // rows plus one position for the loader, and the footer and header when present

        // Doubles make the division round up; for example, 5 items in 2 columns gives ceil(2.5) =
        // 3 rows.
        double items = (double)this.getListSize();
        double columns = (double)this.getColumnCount();

        int rows = (int)Math.ceil(items / columns);

        int footers = hasFooter() ? 1 : 0;
        int loaders = 1;
        // The header slot is counted here only while no list exists. After setItems, the null
        // placeholder inside mItems fills that slot.
        int headers = (hasHeader() && mItems == null) ? 1 : 0;

        // For example, 5 items in one column with no footer or header gives 5 + 0 + 1 + 0 = 6,
        // with the loader at position 5.
        return rows + footers + loaders + headers;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first so that with a footer, count - 2 is the footer and count - 1
        // stays the loader.
        if (hasFooter() && position == getItemCount() - 2) {
            return VIEWTYPE_FOOTER;
        }
        else if (position == getItemCount() - 1) {
            return VIEWTYPE_LOADER;
        }
        else if(position == 0 && hasHeader()) {
            return VIEWTYPE_HEADER;
        }
        return VIEWTYPE_ITEM;

    }

    public boolean isLoaderHolder(RecyclerView.ViewHolder viewHolder){
        return viewHolder instanceof PagedRecyclerAdapter.LoaderViewHolder;
    }

    public boolean isFooterHolder(RecyclerView.ViewHolder viewHolder){
        return viewHolder instanceof PagedRecyclerAdapter.FooterViewHolder;
    }

    public void showLoader() {
        setLoaderVisible(true);
    }

    public void hideLoader() {
        setLoaderVisible(false);
    }

    public void showFooter() {
        setFooterVisible(true);
    }

    public void hideFooter() {
        setFooterVisible(false);
    }

    public boolean isHeaderShown() {
        return hasHeader() && mIsHeaderVisible;
    }

    public boolean isFooterShown() { return hasFooter() && mIsFooterVisible; }

    /**
     * An empty or missing list keeps the loader collapsed even when the flag is true.
     */
    public boolean isLoaderShown() { return mIsLoaderVisible && getListSize() > 0; }

    public void setItems(List<T> items) {
        // The loader flag is raised and the footer flag cleared before new items arrive.
        showLoader();
        hideFooter();

        // the list is created once and then only appended to; a header slot is reserved when present
        if (mItems == null) {
            mItems = new ArrayList<T>();
            if (hasHeader()) {
                mItems.add(null);
            }
        }

        if (items != null) {
            // The count is taken before appending, so it still includes the loader slot; with no
            // items and no header it is 1.
            int initialSize = this.getItemCount();
            mItems.addAll(items);
            this.notifyItemRangeInserted(initialSize, items.size());
        }
    else{
            // With no new items, the whole row is redrawn so it picks up the new loader and footer
            // state and any list just created.
            this.notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if ( mItems == null ) {
            setItems( items );
            return;
        }

        // LinkedHashSet keeps the current order and puts the new items after it. Entries already
        // present by equals are dropped, so appending [b, c] to [a, b] gives [a, b, c].
        ImmutableList<T> unionedItems = Sets.union( new LinkedHashSet<>( mItems ), new LinkedHashSet<>( items ) ).immutableCopy().asList();

        // The diff runs before mItems is cleared, because the callback is given that same list and
        // reads the old entries from it.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(mItems, unionedItems));

        mItems.clear();
        mItems.addAll(unionedItems);

        diffResult.dispatchUpdatesTo(this);

    }

    public void updateItems(List<T> items)
    {
        // An empty list, or no list yet, leaves everything unchanged.
        if (mItems != null && items.size() > 0)
        {
            // Removes every given item, keeping the order of the rest; for example, [a, b, c]
            // minus [b] gives [a, c].
            ImmutableList<T> differenceOfSets = Sets.difference(new LinkedHashSet<>( mItems ), new HashSet<>( items) ).immutableCopy().asList();

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(mItems, differenceOfSets));

            mItems.clear();
            mItems.addAll(differenceOfSets);

            result.dispatchUpdatesTo(this);
        }
    }

    public void refreshVisibleItems(RecyclerView recyclerView) {
        // Only linear layouts can report visible positions; GridLayoutManager extends
        // LinearLayoutManager, so grids qualify.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        // The range is inclusive: with positions 2 to 5 visible, 4 positions are rebound.
        int range = last - first + 1;
        this.notifyItemRangeChanged(first, range);
    }

    public void clearItems() {
        showLoader();
        hideFooter();
        // Dropping the list makes getItemCount count the header slot again, if any, and the next
        // setItems builds a new list.
        mItems = null;
        notifyDataSetChanged();
    }

    public void bindFooterHolder(RecyclerView.ViewHolder holder) {
        PagedRecyclerAdapter.FooterViewHolder footerHolder = (PagedRecyclerAdapter.FooterViewHolder) holder;
        footerHolder.updateLayout();
    }

    public void bindLoaderHolder(RecyclerView.ViewHolder holder) {
        PagedRecyclerAdapter.LoaderViewHolder loaderHolder = (PagedRecyclerAdapter.LoaderViewHolder) holder;
        loaderHolder.updateLayout();
    }

    public final void setLoaderVisible(boolean isLoaderVisible) {
        // The comparison is against the shown state, not the flag, so with an empty list a show
        // request still updates the flag and redraws.
        if (isLoaderShown() == isLoaderVisible) {
            return;
        }

        mIsLoaderVisible = isLoaderVisible;

        // The loader is always at count - 1. getItemCount is at least 1 because of that slot, so
        // range is 1 here.
        int first = Math.max(this.getItemCount() - 1, 0);
        int range = Math.min(this.getItemCount(), 1);

        if (range > 0) {
            this.notifyItemRangeChanged(first, range);
        }
    }

    public final void setFooterVisible(boolean isFooterVisible) {
        if (isFooterShown() == isFooterVisible) {
            return;
        }

        mIsFooterVisible = isFooterVisible;

        // count - 2 is where getItemViewType puts the footer, and Math.max keeps a one-slot
        // adapter from getting a negative position.
        int first = Math.max(this.getItemCount() - 2, 0);
        int range = Math.min(this.getItemCount(), 1);

        if (range > 0) {
            this.notifyItemRangeChanged(first, range);
        }
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View footer = CallbackUtil.inflate(parent, R.layout.recyclerview_adapter_footer, parent, false);
        return new PagedRecyclerAdapter.FooterViewHolder(footer);
    }

    public RecyclerView.ViewHolder createLoaderViewHolder(ViewGroup parent) {
        View loader = CallbackUtil.inflate(parent, R.layout.recyclerview_adapter_loader, parent, false);
        return new PagedRecyclerAdapter.LoaderViewHolder(loader);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View header = CallbackUtil.inflate(parent, R.layout.recyclerview_adapter_header, parent, false);
        return new PagedRecyclerAdapter.HeaderViewHolder(header);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }

        public void updateLayout() {
            if(itemView != null) {
                // A hidden header gets zero width but keeps WRAP_CONTENT height, while hidden
                // footers and loaders drop to zero in both directions.
                int paramValue = PagedRecyclerAdapter.this.isHeaderShown() ? RecyclerView.LayoutParams.MATCH_PARENT : 0;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(paramValue, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }

        public void updateLayout() {
            if(itemView != null) {
                int paramValue = PagedRecyclerAdapter.this.isFooterShown() ? RecyclerView.LayoutParams.MATCH_PARENT : 0;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(paramValue, paramValue));
            }
        }
    }

    protected class LoaderViewHolder extends RecyclerView.ViewHolder {

        public LoaderViewHolder(View view)
        {
            super(view);
        }

        public void updateLayout() {
            if(itemView != null) {
                int paramValue = PagedRecyclerAdapter.this.isLoaderShown() ? RecyclerView.LayoutParams.MATCH_PARENT : 0;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(paramValue, paramValue));
            }
        }
    }
}
