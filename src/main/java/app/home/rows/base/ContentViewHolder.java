/*
 * Base RecyclerView row holder that wires the shared watchlist controls. The constructor looks up
 * an optional overlay, add/remove checkbox, info button and progress bar, hides the overlay and
 * tints the controls with the accent colour. Clicks go through static listener classes back to the
 * holder's abstract onAddRemoveClicked or onInfoClicked, with the row's current layout position.
 * An add/remove click first shows the overlay with a fade that hides it again at the end, and
 * unbind stops that fade.
 */
package app.home.rows.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.Unbindable;
import app.util.AppLog;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;

public abstract class ContentViewHolder extends RecyclerView.ViewHolder implements Unbindable {
    /**
     * The tag is built from the runtime class, so each subclass logs under its own name.
     */
    public String TAG = AppLog.tagFor(getClass());
	public View mOverlayLayout;
	public ImageButton mInfoButton;
	public CheckBox mAddRemoveButton;
	public ProgressBar mVideoProgressBar;

	public ContentViewHolder(View itemView) {
		super(itemView);

		mOverlayLayout = itemView.findViewById(R.id.layout_watchlist_overlay);
		if (mOverlayLayout != null) {
			// The overlay starts hidden and is only shown while animateWatchlistState runs its
			// fade.
			mOverlayLayout.setVisibility(View.GONE);
		}

		mAddRemoveButton = (CheckBox) itemView.findViewById(R.id.chk_watchlist_add_remove);
		mInfoButton = (ImageButton) itemView.findViewById(R.id.img_home_info_button);

		// Only one click path is wired: a row that has the checkbox never gets a listener on its
		// info button, even if both views exist.
		if (mAddRemoveButton != null) {
		    // tint the background drawable the accent color
		    Drawable unchecked = ThemeUtils.tintDrawable(mAddRemoveButton.getBackground(), ThemeUtils.getAccentColor());
		    mAddRemoveButton.setBackground(unchecked);
			mAddRemoveButton.setOnClickListener(new CheckableClickListener(this));
		} else if (mInfoButton != null) {
			mInfoButton.setOnClickListener(new ItemClickListener(this));
		}

		mVideoProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_video);
		if (mVideoProgressBar != null) {
            // The cast assumes the progress drawable is a layer list; tintLayers gets the accent
            // colour plus two greys for its layers.
            LayerDrawable layerDrawable = (LayerDrawable) mVideoProgressBar.getProgressDrawable();
            ThemeUtils.tintLayers(layerDrawable, ThemeUtils.getAccentColor(), ContextCompat.getColor(itemView.getContext(), R.color.grey444), ContextCompat.getColor(itemView.getContext(), R.color.grey666));
		}
	}

	public static View getOverlayView(ContentViewHolder vh) {
		return vh.mOverlayLayout;
	}
	
	public abstract void bind(int position);
	
    @Override
    public void unbind(int position) {
        if (mOverlayLayout != null) {
            String.format("unbind(%d)", position);
            AppLog.debug();
            // Stopping a running fade before hiding keeps a recycled row from carrying the
            // previous item's overlay animation.
            mOverlayLayout.clearAnimation();
            mOverlayLayout.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Non-static so it can reach the holder's overlay; when the fade ends the overlay is set GONE,
	 * since a view stays VISIBLE after its animation finishes.
	 */
	private class ViewAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(final Animation animation) { }

		@Override
		public void onAnimationEnd(final Animation animation) {
			mOverlayLayout.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(final Animation animation) { }
	}
	
	public void hideOverlay() {
		if (mOverlayLayout != null) {
			mOverlayLayout.setVisibility(View.GONE);
		}
	}
	
	public abstract void onAddRemoveClicked(int position);
	public abstract void onInfoClicked(int position);
	
    private static class ItemClickListener implements View.OnClickListener {

        ContentViewHolder mHolder;

        ItemClickListener(ContentViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            if (view == mHolder.mInfoButton) {
                // The position is read at click time rather than captured at bind, so it tracks
                // where the row is now.
                mHolder.onInfoClicked(mHolder.getLayoutPosition());
            }
        }
    }
	
	private static class CheckableClickListener implements View.OnClickListener {
		
		ContentViewHolder mHolder;
		
		CheckableClickListener(ContentViewHolder holder) {
			mHolder = holder;
		}
		
		@Override
		public void onClick(View view) {
			if (view == mHolder.mAddRemoveButton) {
				// CheckBox has already toggled when onClick runs, so isChecked is the new state:
				// true shows the added label, false the removed one. The overlay starts before the
				// subclass handles the change.
				mHolder.animateWatchlistState(mHolder, ((CheckBox) view).isChecked());
				mHolder.onAddRemoveClicked(mHolder.getLayoutPosition());
			}
		}
	}
	
    /**
     * Assumes the overlay and its label exist. The overlay must be VISIBLE before startAnimation,
     * and the listener needs holder.new because it is an inner class bound to that holder.
     */
    public static void animateWatchlistState(ContentViewHolder holder, boolean isAddedToWatchlist) {
		// Customize the animation
		((TextView)holder.mOverlayLayout.findViewById(R.id.txt_watchlist_add_remove_label)).setText(
				holder.itemView.getResources().getString(isAddedToWatchlist ?  R.string.added_to_my_watchlist : R.string.removed_from_my_watchlist));
		final Animation animShowOverlay = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.watchlist_overlay_fade_in_out);
		animShowOverlay.setAnimationListener(holder.new ViewAnimationListener());
		holder.mOverlayLayout.setVisibility(View.VISIBLE);
		holder.mOverlayLayout.startAnimation(animShowOverlay);
	}
}
