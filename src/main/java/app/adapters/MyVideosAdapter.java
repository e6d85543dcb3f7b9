/*
 * Shows the user's saved shows and videos as rows with a thumbnail, network logo, title, expiry
 * notice, resume progress and a play or lock button, and offers an edit mode for picking rows to
 * delete. Each row's content id is stored as its view tag. In edit mode a checkbox adds or removes
 * that id in mDeletionItems, which getDeletionIds hands out directly and getDeletedItems maps back
 * to list items. Thumbnail loading and row sizing are posted to the UI handler as
 * MyVideosImageLoadTask and MyVideosSizeTask, which read view widths when they run. Taps on a row
 * or its button reach MyVideosClickHandler as an adapter position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import app.util.CallbackUtil;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.auth.ImageLoader;
import app.content.fetch.AffiliateManager;
import app.home.rows.base.PagedRecyclerAdapter;
import app.listeners.browse.VideoItemListener;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.enums.TypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class MyVideosAdapter extends PagedRecyclerAdapter<MyVideosItem> {

    /**
     * Thumbnail height as a fraction of its width, applied by MyVideosSizeTask: square on phones
     * and two thirds of the width on tablets.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_PHONE = 1.0f/1.0f;
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 2.0f/3.0f;

    public MyVideosTypeEnum mMyVideosType;
    public VideoItemListener mMyVideosAdapterListener;

    /**
     * Content ids of the rows checked for deletion; because it is a set, checking the same id
     * twice keeps one entry.
     */
    public HashSet<String> mDeletionItems;
    public boolean mIsEditMode = false;

    public MyVideosAdapter(DeviceType deviceType, MyVideosTypeEnum myVideosType, VideoItemListener listener) {
        super (deviceType);
        this.mMyVideosType = myVideosType;
        mMyVideosAdapterListener = listener;
        mDeletionItems = new HashSet<>();
    }

    /**
     * Entering edit mode starts from an empty selection, while leaving it keeps the ids so callers
     * can still read them. Every row is then rebound to show or hide its checkbox.
     */
    public void setEditMode (boolean editMode) {
        mIsEditMode = editMode;
        if (editMode) {
            mDeletionItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Hands out the live set rather than a copy, so later checkbox changes show through.
     */
    public Collection<String> getDeletionIds() {
        return mDeletionItems;
    }

    /**
     * Keeps the order of mItems and drops ids whose item is no longer in the list; with nothing
     * selected, a new empty list is returned.
     */
    public List<MyVideosItem> getDeletedItems() {
        if (mDeletionItems != null && mDeletionItems.size() > 0) {
            return Stream.of(mItems)
                    .filter((MyVideosItem item) -> mDeletionItems.contains(item.getItem().getId())).toList();
        }
        return new ArrayList<>();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVideosViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = CallbackUtil.inflate(parent, R.layout.row_myvideos_item, parent, false);
        return new MyVideosViewHolder(root, new MyVideosClickHandler(this));
    }

    interface MyVideosClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for one item row; it also listens to its own checkbox, which edits the adapter's
     * deletion set directly.
     */
    class MyVideosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public MyVideosClickListener mMyVideosVideoViewHolderClickListener;
        public ImageView mVideoThumbnail;
        public ImageView mNetworkLogo;
        public TextView mVideoExpiryTextView;
        public TextView mVideoNameTextView;
        public TextView mSeasonEpisodeTextView;
        public RelativeLayout mLayoutPlayLockContainer;
        public View mRowSelectorView;
        public View mPlayLockButtonContainer;
        public ImageButton mPlayLockButton;
        public ProgressBar mVideoProgressBar;
        public RelativeLayout mLayoutContainer;
        public CheckBox mCheckBox;

        public MyVideosViewHolder(View itemView, MyVideosClickListener myVideosClickListener) {
            super (itemView);
            mMyVideosVideoViewHolderClickListener = myVideosClickListener;
            mLayoutContainer = itemView.findViewById(R.id.layout_content_container);
            mVideoThumbnail = itemView.findViewById(R.id.img_video_thumbnail);
            mVideoNameTextView = itemView.findViewById(R.id.txt_video_name);
            mSeasonEpisodeTextView = itemView.findViewById(R.id.txt_season_episode_numbers);
            mVideoExpiryTextView = itemView.findViewById(R.id.txt_myvideos_video_expiry);
            mVideoProgressBar = itemView.findViewById(R.id.progress_bar_video);
            mNetworkLogo = itemView.findViewById(R.id.img_network_logo);
            // This field and mPlayLockButtonContainer look up the same view id, so the Show branch
            // of bind hides the same container that the non-edit branch later makes visible.
            mLayoutPlayLockContainer =  itemView.findViewById(R.id.layout_play_lock_buttons);
            mRowSelectorView = itemView.findViewById(R.id.layout_row_selector);
            mPlayLockButtonContainer = itemView.findViewById(R.id.layout_play_lock_buttons);
            mPlayLockButton = itemView.findViewById(R.id.btn_play_lock);
            mCheckBox = itemView.findViewById(com.appboy.ui.R.id.checkbox);
            // The checkbox listener also fires when bind calls setChecked and the state changes,
            // not only on user taps.
            mCheckBox.setOnCheckedChangeListener(this);
            mPlayLockButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            ThemeUtils.tintDrawable(mCheckBox.getBackground(), ThemeUtils.getAccentColor());
            ThemeUtils.tintLayers((LayerDrawable) mVideoProgressBar.getProgressDrawable(),
                    ThemeUtils.getAccentColor(),
                    ContextCompat.getColor(itemView.getContext(), R.color.grey444),
                    ContextCompat.getColor(itemView.getContext(), R.color.grey666));
        }

        public static ImageView getVideoThumbnail(MyVideosViewHolder viewHolder) {
            return viewHolder.mVideoThumbnail;
        }

        public MyVideosAdapter getParentAdapter() {
            return MyVideosAdapter.this;
        }

        public void bind(int position) {

            IContentModel content = getItem(position).getItem();
            final Context context = itemView.getContext();
            // The tag must be set before setChecked at the end of bind, because that call can fire
            // onCheckedChanged, which adds or removes the tag's id in mDeletionItems.
            itemView.setTag(content.getId());

            // Load the thumbnail and size the row once the views are laid out
            getUiHandler().post(new MyVideosImageLoadTask(this, content, context));
            // Queued after the image task on the same handler, so the row height is recomputed
            // from the same thumbnail width after the image URL has been sized from it.
            getUiHandler().post(new MyVideosSizeTask(this));

            // Load the network logo, and hide it when network logos are disabled
            if (mNetworkLogo != null) {
                String networkLogoUrl = content.getPrimaryNetwork().getLogoColorUrl();
                if (networkLogoUrl != null) {
                    ImageLoader.loadImageIntoSized(context, networkLogoUrl, mNetworkLogo, null, null);
                }
            }
            // This check is independent of the load above, so a logo may be loaded and still
            // hidden.
            if (!DiscoveryApplication.mInstance.isNetworkLogoEnabled()) {
                mNetworkLogo.setVisibility(View.GONE);
            }

            mVideoNameTextView.setText(content.getName());
            // The content is cast to MyVideosContentItem, and its inner item decides the layout. A
            // Show gets its name in bold with the play container, selector, expiry, button and
            // progress hidden; any other item is cast to Video.
            MyVideosContentItem contentItem = (MyVideosContentItem)content;
            if (contentItem.getItem() instanceof Show) {
                Show show = (Show)contentItem.getItem();
                mVideoNameTextView.setText(show.getName());
                mVideoNameTextView.setTypeface(null, Typeface.BOLD);
                mLayoutPlayLockContainer.setVisibility(View.GONE);
                mRowSelectorView.setVisibility(View.GONE);
                mVideoExpiryTextView.setVisibility(View.GONE);
                mPlayLockButton.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
            } else {
                Video video = (Video)contentItem.getItem();
                mRowSelectorView.setVisibility(View.VISIBLE);
                mPlayLockButton.setVisibility(View.VISIBLE);
                // Stunt videos keep their own name across up to three lines and drop the season
                // and episode line; other videos show the show name with that line.
                if (content.getTypeEnum() == TypeEnum.STUNT) {
                    mVideoNameTextView.setText(content.getName());
                    mVideoNameTextView.setMaxLines(3);
                    mSeasonEpisodeTextView.setVisibility(View.GONE);
                }
                else {
                    mVideoNameTextView.setText(video.getShowName());
                    mSeasonEpisodeTextView.setText(video.getSeasonEpisodeNumbers());
                    mSeasonEpisodeTextView.setVisibility(View.VISIBLE);
                }
                Date licenseEndDate = video.getLicense().getEndDate();
                Date currentDate = new Date();

                // The expiry date is shown during the last 28 days of the license
                Calendar calendar = Calendar.getInstance();
                // Worked example: a license ending on day 40 gives a leaving-soon day of 12. On
                // day 20 only the first branch runs and shows the expiry date; on day 41 both
                // branches run and the second replaces that text with the expired text.
                calendar.setTime(licenseEndDate);
                calendar.add(Calendar.DATE, -28);
                Date leavingSoonDate= calendar.getTime();

                // Hidden first because the holder is recycled and may still show the previous
                // item's notice.
                mVideoExpiryTextView.setVisibility(View.GONE);
                if (currentDate.after(leavingSoonDate)) {

                    // Show the expiry date
                    mVideoExpiryTextView.setText(String.format("%s %s", context.getString(R.string.expires), TimeUtils.formatDate(context, licenseEndDate)));
                    mVideoExpiryTextView.setVisibility(View.VISIBLE);
                }
                // Runs after the leaving-soon check, so once the end date has passed its text
                // replaces the expires text.
                if (currentDate.after(licenseEndDate)) {
                    // Show the "Expired" message on a red background
                    mVideoExpiryTextView.setText(String.format("EXPIRED %s", TimeUtils.formatDate(licenseEndDate, "MM/dd")));
                    mVideoExpiryTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.activity_transparent_overlay_red));
                 mVideoExpiryTextView.setVisibility(View.VISIBLE);
                }

                // Initialize the progress bar
                float resumePositionPercent = video.getResumePositionPercent();
                // The resume position is a fraction: 0.375 becomes Math.round(37.5) = 38. A value
                // of zero or less hides the bar.
                if (resumePositionPercent > 0) {
                    int percent = Math.round(resumePositionPercent * 100.0f);
                    mVideoProgressBar.setProgress(percent);
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mVideoProgressBar.setVisibility(View.GONE);
                }

                // A play link means the video can play now; without one, the lock icon depends on
                // whether an affiliate is signed in.
                if (video.getPlayLinkHref() != null) {
                    // Button is for PLAYING, and is ungated
                    Drawable drawable = (context.getResources().getDrawable(R.drawable.button_play));
                    mPlayLockButton.setImageDrawable(ThemeUtils.tintDrawable(drawable, ThemeUtils.getAccentColor()));
                } else {
                    // Else it is for UNLOCKING, and is therefore gated
                    Drawable drawable;
                    // When an affiliate is signed in, the no_authz lock drawable is kept as it is.
                    // When none is, the no_auth drawable is tinted with the accent color. The
                    // check is repeated at the setImageDrawable call.
                    if(AffiliateManager.getInstance().getSignedInAffiliate(context) != null) {
                        drawable = (context.getResources().getDrawable(R.drawable.button_lock_no_authz));
                    } else {
                        drawable = (context.getResources().getDrawable(R.drawable.button_lock_no_auth));
                    }
                    // Ternary condition will use the default drawable for the button, or the tinted one
                    mPlayLockButton.setImageDrawable(
                            AffiliateManager.getInstance().getSignedInAffiliate(context) != null
                            ? drawable
                            : ThemeUtils.tintDrawable(drawable, ThemeUtils.getAccentColor())
                    );
                }
            }

            // Checked only when the id is in the deletion set; the size check skips the lookup
            // when nothing is selected.
            mCheckBox.setChecked(mDeletionItems != null && mDeletionItems.size() > 0 && mDeletionItems.contains(content.getId()));
            DrawableCompat.setTintList(mCheckBox.getBackground(),
                    ThemeUtils.createColorStateList(ThemeUtils.getAccentColor(),
                            ThemeUtils.getAccentColor(), ThemeUtils.getAccentColor(), ThemeUtils.getAccentColor()));

            // Edit mode swaps the play/lock container for the checkbox. Outside edit mode the row
            // is reset to full opacity, since alpha is otherwise changed only by checkbox events.
            if (mIsEditMode) {
                mCheckBox.setVisibility(View.VISIBLE);
                mPlayLockButtonContainer.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.GONE);
                mPlayLockButtonContainer.setVisibility(View.VISIBLE);
                setSelectedAppearance(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_play_lock) {
                mMyVideosVideoViewHolderClickListener.onItemClick(getAdapterPosition());
            } else {
                mMyVideosVideoViewHolderClickListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Half opacity marks a checked row. The id comes from the tag set in bind, so it follows
         * whichever item is currently bound.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSelectedAppearance(isChecked);
            if (isChecked) {
                mDeletionItems.add((String)itemView.getTag());
            } else {
                mDeletionItems.remove(itemView.getTag());
            }
        }

        public void setSelectedAppearance(boolean selected) {
            float alpha =  selected ? 0.5f : 1.0f;
            mLayoutContainer.setAlpha(alpha);
        }
    }

}
