/*
 * Feeds genres into a paged RecyclerView, where each row holds one entry on a phone or two side by
 * side on a tablet. Binding maps a row position to item indices, fills each entry, and posts
 * GenreThumbnailLoader and AzRowResizer to the UI handler. Those two runnables reach back through
 * the entry's viewHolder and adapter fields. A click turns the row position and column back into
 * the same item index and hands it to GenreClickHandler, which resolves the Genre and notifies
 * mHomeAllGenresAdapterListener.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.GenreListener;
import app.auth.ImageLoader;
import app.util.CallbackUtil;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} that provides items for Genre row cells.
 */
public class GenreAdapter extends PagedRecyclerAdapter<Genre> {

    /**
     * Height-to-width ratios read by AzRowResizer, which divides the chosen one by
     * getColumnCount().
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 9.0f / 16;
    public static final float THUMBNAIL_IMAGE_RATIO_PHONE = 9.0f / 16;
    /**
     * Receives the resolved Genre from GenreClickHandler.onGenreSelected.
     */
    public GenreListener mHomeAllGenresAdapterListener;


    public GenreAdapter(DeviceType deviceForm, GenreListener listener) {
        super(deviceForm);
        mHomeAllGenresAdapterListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = CallbackUtil.inflate(parent, R.layout.row_genre, parent, false);

        // Tablet rows start at a fixed resource height. AzRowResizer later overwrites the width
        // and height on these same params.
        if (isTablet()) {
            int rowHeight = parent.getResources().getDimensionPixelSize(R.dimen.row_show_video_height);
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        return new GenreViewHolder(itemView, new GenreClickHandler(this, parent));
    }

    @Override
    public int getColumnCount() {
        // Drives the row-to-item mapping, the number of entries per holder and the resize ratio,
        // so all of these change together.
        return isTablet() ? 2 : 1;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        for (int col = 0; col < getColumnCount(); col++) {
            // The flat item index for this cell. On a tablet, row 3 covers items 6 (col 0) and 7
            // (col 1). A trailing row with one genre passes a null item to the second entry if
            // getItem yields null there.
            int index = position * getColumnCount() + col;
            Genre genre = getItem(index);
            ((GenreViewHolder) viewHolder).getEntry(col).bind(genre);
        }
    }

    interface GenreEntryClickListener {
        void onGenreSelected(int adapterPosition);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds one GenreEntry per column, in column order, so that getEntry(col) matches the col
         * used in binding and clicks.
         */
        public List<GenreEntry> mContentEntries = new ArrayList<>(getColumnCount());
        // outer adapter, used by the row helper runnables
        final GenreAdapter adapter = GenreAdapter.this;

        public GenreViewHolder(View itemView, GenreEntryClickListener listener) {
            super(itemView);

            int[] resIds = new int[]{
                    R.id.content1,
                    R.id.content2
            };

            // The loop runs getColumnCount() times, 1 or 2, so it stays within the two view ids
            // above.
            for (int i = 0; i < getColumnCount(); i++) {
                mContentEntries.add(new GenreEntry(itemView.findViewById(resIds[i]), i, listener));
            }
        }

        public GenreEntry getEntry(int index) {
            return mContentEntries.get(index);
        }

        /*
         * Entry Item View
         */
        class GenreEntry implements View.OnClickListener {
            public View mRootView;
            public ImageView mGenreThumbnail;
            public ImageView mGenreLogo;
            public View mGenreLogoContainer;
            public TextView mGenreNameTextView;
            public int mEntryIndex;
            public GenreEntryClickListener mGenresEntryViewHolder;
            // outer view holder, used by the row helper runnables
            final GenreViewHolder viewHolder = GenreViewHolder.this;

            public GenreEntry(View rootView, int entryIndex, GenreEntryClickListener viewHolder) {
                mRootView = rootView;
                mEntryIndex = entryIndex;

                mGenreThumbnail = (ImageView) rootView.findViewById(R.id.img_genre_thumbnail);
                mGenreLogo = (ImageView) rootView.findViewById(R.id.img_genre_logo);
                mGenreLogoContainer = rootView.findViewById(R.id.img_genre_logo_container);
                mGenreNameTextView = (TextView) rootView.findViewById(R.id.txt_genre_name);

                mGenresEntryViewHolder = viewHolder;
                mRootView.setOnClickListener(this);
            }

            public static ImageView getGenreThumbnail(GenreEntry entry) {
                return entry.mGenreThumbnail;
            }

            @Override
            public void onClick(View v) {
                // Reverses the binding formula. A click on column 1 of row 3 on a tablet gives 3 ×
                // 2 + 1 = 7.
                int index =  getAdapterPosition() * getColumnCount() + mEntryIndex;
                mGenresEntryViewHolder.onGenreSelected(index);
            }

            public void bind(Genre genre) {
                // An empty cell becomes INVISIBLE rather than GONE, so it still takes up its half
                // of the row and the other entry keeps its position.
                if (genre == null) {
                    mRootView.setVisibility(View.INVISIBLE);
                    return;
                }

                mRootView.setVisibility(View.VISIBLE);
                mGenreNameTextView.setText(genre.getName());

                // Posting defers the thumbnail request to a later UI message, so the width it
                // reads can come from a layout pass rather than the zero width of a view that has
                // not been laid out.
                getUiHandler().post(new GenreThumbnailLoader(this, genre));

                String logoUrl = genre.getLogoGreyscaleUrl();
                // A null or empty greyscale logo URL hides the logo container entirely, and the
                // space it would take is released.
                if (!TextUtils.isEmpty(logoUrl)) {
                    mGenreLogoContainer.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageIntoSized(GenreViewHolder.this.itemView.getContext(), logoUrl, mGenreLogo, null, null);
                } else {
                    mGenreLogoContainer.setVisibility(View.GONE);
                }

                // The resize is posted after the thumbnail loader, so on the same handler it runs
                // after the load request has been made.
                getUiHandler().post(new AzRowResizer(this));
            }
        }


    }
}
