/*
 * Backs an A-Z list of shows laid out as rows of entries: one show per row on phones and four per
 * row on tablets. A show's flat index is column count times row position plus column. Pages of
 * shows are appended through setItems, which also empties the cached letter-to-row map that
 * getAlphabet rebuilds for the indexable scrollbar and getSectionLetter reads. Binding a row hands
 * each column's show to a ShowEntryHolder. The holder sets padding and text at once, then posts a
 * ShowImageLoader and a ShowItemSizer to the UI handler to load images and size the row. Entry
 * clicks are turned back into the flat index and go to the row's ShowClickListener.
 */
package app.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.auth.ImageLoader;
import app.listeners.browse.ShowOpenListener;
import app.content.fetch.NetworkManager;
import model.types.DeviceType;
import app.util.DeviceUtils;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.indexablelayout.IndexableScrollbar;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The adapter for the A-Z list of show.
 */
public class AzShowsAdapter extends PagedRecyclerAdapter<Show> implements IndexableScrollbar.AlphabetAdapter {

    /**
     * 16:9
     */
    public static final float THUMBNAIL_IMAGE_RATIO_PHONE = .5625f;

    /**
     * 1:1
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 1f;

    /**
     * The number of items per row on the tablet layout.
     */
    public static final int TABLET_ITEMS_PER_ROW = 4;

    /**
     * The Show Click Listener
     */
    public ShowOpenListener mHomeAllShowsAdapterListener;

    /**
     * Layout manager of the list; onSectionSelected scrolls it to the row recorded for a chosen
     * letter.
     */
    public final RecyclerView.LayoutManager mLayoutManager;

    /**
     * Letter-to-row pairs last built by getAlphabet; emptied whenever the items change and read
     * through getCharPosMapCache, which creates it when null.
     */
    public List<Pair<Character, Integer>> mCharPosMapCache;

    public AzShowsAdapter(DeviceType deviceType, ShowOpenListener listener, RecyclerView.LayoutManager layoutManager) {
        super(deviceType);
        mHomeAllShowsAdapterListener = listener;
        mLayoutManager = layoutManager;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Here position is a row, not a show; each column slot maps to show index columnCount *
        // position + i, e.g. on a tablet row 2, column 3 reads show 4 * 2 + 3 = 11.
        ShowRowHolder rowHolder = (ShowRowHolder) holder;

        for (int i = 0; i < getColumnCount(); i++) {
            int index = getColumnCount() * position + i;
            Show show = getItem(index);

            // A null show makes bindShow hide the entry while keeping its space, so the row's
            // other columns stay in place.
            rowHolder.getContentEntry(i).bindShow(show, index);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Phones and tablets inflate the same row layout; only the column count decides how many
        // of its content slots are bound.
        View shelfView = CallbackUtil.inflate(parent, R.layout.row_az_show, parent, false);

        if (isTablet()) {
            //update the layout to use the full screen size.
            int height = parent.getResources().getDimensionPixelSize(R.dimen.row_show_video_height);
            // Tablet rows take the full parent width and a fixed height from
            // row_show_video_height; ShowItemSizer later rewrites these params on the same row
            // view once it has been measured.
            shelfView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        }

        // Each row gets its own ShowItemClickHandler built on this adapter; its entries report
        // clicks to it as flat item indexes.
        return new ShowRowHolder(shelfView, new ShowItemClickHandler(this));
    }

    @Override
    public void setItems(List<Show> items) {
        // Reset our alphabet cache
        getCharPosMapCache().clear();

        showLoader();
        hideFooter();

        // The list is created lazily; a null list means no page has arrived since construction or
        // clearItems, so the header placeholder is added once, ahead of the first page.
        if (mItems == null) {
            mItems = new ArrayList<Show>();

            if (hasHeader()) {
                // Add empty blank space as header
                mItems.add(null);
            }
        }

        if (items != null) {
            // Pages are appended, not replaced; the count read before addAll is where the inserted
            // range is announced.
            int currentCount = getItemCount();

            mItems.addAll(items);

            notifyItemRangeInserted(currentCount, items.size());
        } else {
            // A null page adds nothing, but a full refresh is still sent so the list redraws with
            // whatever it already holds.
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearItems() {
        showLoader();
        hideFooter();
        // Dropping the list instead of emptying it makes the next setItems rebuild it and add the
        // header placeholder again.
        mItems = null;
        notifyDataSetChanged();
        // The cached letter positions referred to rows that no longer exist.
        getCharPosMapCache().clear();
    }

    @Override
    public List<Pair<Character, Integer>> getAlphabet() {
        char lastLetter;
        List<Pair<Character, Integer>> list = new ArrayList<>();
        HashSet<Character> set = new HashSet<>();
        Show show;

        // Loop index i is treated as a row: getItem(i * columns) reads the row's first show, and
        // the row index, not the show index, is stored, which is what onSectionSelected scrolls
        // to.
        for (int i = 0; i < getItemCount(); i++) {
            show = getItem(i * getColumnCount());
            // Null entries, such as the header placeholder, are skipped.
            if (show != null) {
                lastLetter = show.getCharacterRepresentative();

                // The set keeps only the first row for each letter; e.g. on a phone with null at
                // row 0 and shows whose representative characters are A, A and B at rows 1 to 3,
                // the result is (A,1), (B,3).
                if (!set.contains(lastLetter)) {
                    set.add(lastLetter);

                    Pair<Character, Integer> pair = new Pair<>(lastLetter, i);
                    list.add(pair);
                }
            }
        }

        // The built list also becomes the cache, so getSectionLetter can reuse it without
        // rescanning.
        mCharPosMapCache = list;
        return list;
    }


    @Override
    public void onSectionSelected(char letter, int position) {
        // position is the row index stored by getAlphabet; the letter is not needed to scroll.
        mLayoutManager.scrollToPosition(position);
    }

    /**
     * Maps a row to a letter from the cached alphabet: the upper-cased first character of the
     * row's first show name if the alphabet holds it, else the alphabet's first letter, else 'A'.
     */
    public char getSectionLetter(int position) {
        char letter;
        // Negative positions are clamped to row 0.
        position = position < 0 ? 0 : position;
        ContentModel show = getItem(position * getColumnCount());

        if (show != null) {
            letter = show.getName().toUpperCase().charAt(0);

            // An empty cache means the items changed since the last getAlphabet, so it is rebuilt
            // here; it stays empty when no row has a show.
            if(getCharPosMapCache().size() == 0){
                getAlphabet();
            }

            for (Pair<Character, Integer> pair : getCharPosMapCache()) {
                // pair.first is a Character unboxed for this comparison, so letters compare by
                // value.
                if (pair.first == letter) {
                    return pair.first;
                }
            }

            // When the name's initial is not in the alphabet, the first listed letter stands in
            // for it.
            if(getCharPosMapCache().size() > 0){
                return getCharPosMapCache().get(0).first;
            }
        }

        // Reached when the row has no show or the alphabet is empty.
        return 'A';
    }

    @Override
    public int getColumnCount() {
        // Four columns on tablets, one elsewhere; every row-to-index mapping here and
        // ShowItemSizer's height ratio depend on this value.
        return isTablet() ? TABLET_ITEMS_PER_ROW : 1;
    }

    public List<Pair<Character, Integer>> getCharPosMapCache() {
        // Created on first use, so callers never receive null.
        if (mCharPosMapCache == null) {
            mCharPosMapCache = new ArrayList<>();
        }

        return mCharPosMapCache;
    }

    /**
     * ShowRowHolder maintains multiple Show entries for each viewHolder
     */
    public class ShowRowHolder extends RecyclerView.ViewHolder {

        // Owning adapter, used by the runnables posted for the entries
        final AzShowsAdapter adapter = AzShowsAdapter.this;

        /**
         * One entry per column, in column order; index i selects both the content view id and the
         * column offset used by bindItemViewHolder and onClick.
         */
        public List<ShowEntryHolder> mContentEntries;

        public ShowRowHolder(View v, ShowClickListener OnClickListener) {
            super(v);

            // Only four content view ids exist, so the column count must not exceed four;
            // TABLET_ITEMS_PER_ROW is exactly four.
            mContentEntries = new ArrayList<ShowEntryHolder>(getColumnCount());
            int[] items = new int[]{R.id.content1, R.id.content2, R.id.content3, R.id.content4};
            for (int i = 0; i < getColumnCount(); i++) {
                mContentEntries.add(new ShowEntryHolder(v.findViewById(items[i]), i, OnClickListener));
            }

        }

        public ShowEntryHolder getContentEntry(int index) {
            return mContentEntries.get(index);
        }


        /**
         * The ViewHolder for the A-Z vertical list of shows.
         */
        class ShowEntryHolder implements View.OnClickListener {
            // Owning row, used by the runnables posted for this entry
            final ShowRowHolder rowHolder = ShowRowHolder.this;

            public final ImageView mShowLogo;
            public ImageView mShowThumbnail;
            public TextView mShowNameTextView;
            public ImageView mNetworkLogo;
            /**
             * Zero-based column of this entry in its row; added to the row offset to form the flat
             * index.
             */
            public int mEntryIndex;
            public View mRootView;

            // Context
            public Context mContext;
            /**
             * Pixels per dp, read once here and used by loadShowLogo to size the logo target.
             */
            public float mScreenDensityScale;

            public ShowEntryHolder(View view, int positionIndex, ShowClickListener OnClickListener) {
                mRootView = view;
                mEntryIndex = positionIndex;
                mShowsEntryViewHolderClickListener = OnClickListener;
                // The whole entry view receives clicks, not only the thumbnail.
                view.setOnClickListener(this);

                // Show thumbnail
                mShowThumbnail = (ImageView) view.findViewById(R.id.img_show_thumbnail);

                // Network logo
                mNetworkLogo = (ImageView) view.findViewById(R.id.img_network_logo);

                // Show logo
                mShowLogo = (ImageView) view.findViewById(R.id.img_show_logo);

                // Show name
                mShowNameTextView = (TextView) view.findViewById(R.id.txt_show_name);

                // Get Context
                mContext = mRootView.getContext();
                mScreenDensityScale = mContext.getResources().getDisplayMetrics().density;
            }

            /**
             * The show logo sizes (width and height) per device type
             */
            public static final int PHONE_SHOW_LOGO_WIDTH = 180;
            /**
             * Sizes are in dp; both device types share the 180 dp width and differ only in height.
             */
            public static final int PHONE_SHOW_LOGO_HEIGHT = 48;
            public static final int TABLET_SHOW_LOGO_WIDTH = 180;
            public static final int TABLET_SHOW_LOGO_HEIGHT = 41;

            /**
             * @return the maximum show logo width in pixels
             */
            public static int getLogoWidth(ShowEntryHolder holder) {
                // Both width constants are 180 dp, so the result varies only with screen density
                // as converted by DeviceUtils.dpToPx.
                int logoWidth;

                if (DeviceUtils.getDeviceType(holder.mContext) == DeviceType.Phone) {
                    logoWidth = DeviceUtils.dpToPx(holder.mContext, PHONE_SHOW_LOGO_WIDTH);
                } else {
                    logoWidth = DeviceUtils.dpToPx(holder.mContext, TABLET_SHOW_LOGO_WIDTH);
                }
                return logoWidth;
            }

            /**
             * Receives the clicks on this entry.
             */
            public ShowClickListener mShowsEntryViewHolderClickListener;

            @Override
            public void onClick(View v) {
                // getAdapterPosition belongs to the enclosing row holder, so this is the row; e.g.
                // column 2 of row 5 on a tablet reports 4 * 5 + 2 = 22.
                int position = getAdapterPosition();
                int adapterIndex = getColumnCount() * position + mEntryIndex;
                mShowsEntryViewHolderClickListener.onShowClick(adapterIndex);
            }

            /**
             * Binds a show to the holders content view
             */
            public void bindShow(Show show, int adapterPosition) {

                // INVISIBLE rather than GONE keeps the slot's width, so a short final row keeps
                // its other entries in their columns.
                if (show == null) {
                    mRootView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // Visibility is restored because a recycled entry may have been hidden for an
                    // earlier row.
                    mRootView.setVisibility(View.VISIBLE);
                }

                // Two dp in pixels, used below as both margin and padding.
                int smallPadding = DeviceUtils.dpToPx(mRootView.getContext(), 2);

                // Set phone top margin to 2dp
                if (DeviceUtils.getDeviceType(mRootView.getContext()) == DeviceType.Phone && mEntryIndex == 0) {
                    // On phones only the single column gets the 2 dp top margin; the cast requires
                    // the entry's parent to use FrameLayout params.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                    params.topMargin = smallPadding;
                }

                // Set tablet inner padding
                if (DeviceUtils.getDeviceType(mRootView.getContext()) == DeviceType.Tablet) {
                    // Configure tablet divider logic

                    // If first row
                    if (adapterPosition < getColumnCount()) {
                        // First row: every entry gets top padding; a row end or the last show is
                        // padded on all four sides, the others leave out the right side so the
                        // next entry's left padding forms the gap between them.
                        if (isRowEnd(adapterPosition) || adapterPosition == getListSize() - 1) {
                            // Row end, pad with every small padding
                            mRootView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                        } else {
                            // Not row end, pad mid
                            mRootView.setPadding(smallPadding, smallPadding, 0, smallPadding);
                        }
                    } else {
                        // Later rows drop top padding, since the row above already pads its
                        // bottom.
                        if (isRowEnd(adapterPosition) || adapterPosition == getListSize() - 1) {
                            // Row end, pad with every small padding
                            if (adapterPosition == getListSize() - 1 && (adapterPosition + 1) % getColumnCount() != 0) {
                                // The last show of a short final row, e.g. position 9 in a list
                                // whose last index is 9 with four columns ((9 + 1) % 4 = 2), gets
                                // a negative right margin of the same size; the cast requires
                                // LinearLayout params.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
                                params.rightMargin = -1 * smallPadding;
                            }

                            mRootView.setPadding(smallPadding, 0, smallPadding, smallPadding);
                        } else {
                            // Not row end, pad mid
                            mRootView.setPadding(smallPadding, 0, 0, smallPadding);
                        }
                    }
                }

                // Set now so the entry shows a name before ShowImageLoader decides between logo
                // and text.
                mShowNameTextView.setText(show.getName());

                // Posted rather than run now: the loader sizes the image URL from the thumbnail's
                // width, which is known only after layout.
                getUiHandler().post(new ShowImageLoader(this, show));

                // Attempt to set the network logo image, or hide if we dont have it set
                if (NetworkManager.getInstance().getCurrentNetwork() == null && DiscoveryApplication.mInstance.isLoggedIn()) {
                    // The network logo is shown only when no current network is selected and the
                    // user is logged in; it is loaded only when the show has a primary network.
                    mNetworkLogo.setVisibility(View.VISIBLE);
                    if (show.getPrimaryNetwork() != null) {
                        ImageLoader.loadImageIntoSized(ShowRowHolder.this.itemView.getContext(), show.getPrimaryNetwork().getLogoColorUrl(), mNetworkLogo, null, null);
                    }
                } else {
                    mNetworkLogo.setVisibility(View.GONE);
                }

                // Queued after the image loader, so sizing also runs once the row has been laid
                // out.
                getUiHandler().post(new ShowItemSizer(this));
            }

            public final boolean isRowEnd(int adapterPosition) {
                // With four columns positions 3, 7 and 11 end a row; with one column every
                // position does.
                return (adapterPosition + 1) % getColumnCount() == 0;
            }

            /**
             * Fills the URL's {width} with the dp width and {height} with an empty string, then
             * requests a target of the pixel sizes; e.g. density 2 gives 360 x 96 on phones and
             * 360 x 82 on tablets, with device type taken from DeviceUtils rather than the
             * adapter.
             */
            public static void loadShowLogo(ShowEntryHolder holder, String url) {
                String widthStr;
                String heightStr;
                int widthInt;
                int heightInt;

                if (DeviceUtils.getDeviceType(holder.mContext) == DeviceType.Phone) {
                    widthStr = String.valueOf(PHONE_SHOW_LOGO_WIDTH);
                    widthInt = (int) (holder.mScreenDensityScale * PHONE_SHOW_LOGO_WIDTH);
                    heightStr = "";
                    heightInt = (int) (holder.mScreenDensityScale * PHONE_SHOW_LOGO_HEIGHT);
                } else {
                    widthStr = String.valueOf(TABLET_SHOW_LOGO_WIDTH);
                    widthInt = (int) (holder.mScreenDensityScale * TABLET_SHOW_LOGO_WIDTH);
                    heightStr = "";
                    heightInt = (int) (holder.mScreenDensityScale * TABLET_SHOW_LOGO_HEIGHT);
                }

                String imageUrl = url.replace("{width}", widthStr).replace("{height}", heightStr);
                ImageLoader.loadImageIntoSized(holder.mContext, imageUrl, holder.mShowLogo, widthInt, heightInt);
            }

            /**
             * Static accessors through which ShowImageLoader reaches this holder's views and
             * context.
             */
            public static ImageView getThumbnail(ShowEntryHolder holder) {
                return holder.mShowThumbnail;
            }

            public static Context getContext(ShowEntryHolder holder) {
                return holder.mContext;
            }

            public static ImageView getLogo(ShowEntryHolder holder) {
                return holder.mShowLogo;
            }

            public static TextView getNameView(ShowEntryHolder holder) {
                return holder.mShowNameTextView;
            }
        }

    }

    /**
     * Receives the flat item index computed by ShowEntryHolder.onClick, not the row position.
     */
    interface ShowClickListener {

        /**
         * Called when a show is clicked.
         * @param index - index Item index clicked
         */
        void onShowClick(int index);

    }
}
