/*
 * Builds a row of tappable show controls (a favorite heart, info, share and preview) from an
 * inflated layout and passes each tap to one PlayerControlListener. The listener must be supplied
 * through setShowInfoButtonsClickListener before any tap, because onClick gets it through a getter
 * that throws when it is absent. The favorite control keeps its state only in its background
 * drawable, so each tap flips between the selected and plain heart and reports the new value. The
 * share control starts hidden, and callers show or hide each control through the visibility
 * setters.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listeners.browse.PlayerControlListener;
import app.util.AppLog;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

public class ShowInfoLozengesView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = AppLog.tagFor(ShowInfoLozengesView.class);
    public ImageView mFavoriteImage;
    public ImageView mInfoImage;
    public ImageView mShareImage;
    public TextView mPreviewText;

    public Show mContentItem;

    /**
     * Receives every tap routed by onClick; it stays null until setShowInfoButtonsClickListener is
     * called.
     */
    public PlayerControlListener mOnShowLozengeClickListener;
    public Context mContext;

    public ShowInfoLozengesView(Context context) {
        this(context, null, 0);
    }

    public ShowInfoLozengesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowInfoLozengesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Inflated without a parent, so attributes on the layout's root are not applied as layout
        // params; the tree joins this view through the addView call at the end.
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        mFavoriteImage = (ImageView) rootView.findViewById(R.id.txt_favorite);
        mInfoImage = (ImageView) rootView.findViewById(R.id.txt_info);
        mShareImage = (ImageView) rootView.findViewById(R.id.txt_share);
        mPreviewText = (TextView) rootView.findViewById(R.id.txt_preview);
        // Share starts hidden; setMoreTextVisibility is the way to show it again.
        mShareImage.setVisibility(View.GONE);

        ThemeUtils.setStrokeColor(mContext, mInfoImage, ThemeUtils.getAccentColor());
        ThemeUtils.setStrokeColor(mContext, mShareImage, ThemeUtils.getAccentColor());

        mFavoriteImage.setOnClickListener(this);

        if (mInfoImage != null) {
            mInfoImage.setOnClickListener(this);
        }

        if (mShareImage != null) {
            mShareImage.setOnClickListener(this);
        }

        if (mPreviewText != null) {
            mPreviewText.setOnClickListener(this);
        }

        addView(rootView);
    }

    private int getLayoutId() {
        return R.layout.info_buttons_show;
    }

    private PlayerControlListener getShowInfoButtonsClickListener() {

        // A tap that arrives before a listener is set ends in this exception rather than being
        // ignored.
        if (mOnShowLozengeClickListener == null) {
            throw new IllegalArgumentException("ActionButtonsClickListener not set");
        }

        return mOnShowLozengeClickListener;
    }

    @Override
    public void onClick(View v) {
        boolean isFavorite;
        switch (v.getId()) {
            case R.id.txt_favorite:
                // Favorite state is read back from the current background. If it is already the
                // selected heart, the constant states match and isFavorite becomes false;
                // otherwise it becomes true, so each tap toggles.
                isFavorite = (mFavoriteImage.getBackground().getConstantState() != ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show_selected).getConstantState());
                setFavoriteDisplay(isFavorite);
                // The display is updated first, and then the listener is told the new value.
                getShowInfoButtonsClickListener().onVisibilityChanged(isFavorite);
                break;
            case R.id.txt_info:
                getShowInfoButtonsClickListener().onCreated();
                break;
            case R.id.txt_preview:
                getShowInfoButtonsClickListener().onPaused();
                break;
            case R.id.txt_share:
                getShowInfoButtonsClickListener().onDetached();
                break;
        }
    }

    public void setContentItem(Show currentShow) {

        mContentItem = currentShow;
    }

    /**
     * Selected heart for true, plain heart for false; onClick depends on these exact drawables to
     * infer the current state.
     */
    public void setFavoriteDisplay(boolean isFavorite) {
        mFavoriteImage.setBackground(isFavorite ? ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show_selected) : ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show));
    }

    public void setFavoriteTextVisibility(int visibility) {

        mFavoriteImage.setVisibility(visibility);
    }

    public void setInfoTextVisibility(int visibility) {

        mInfoImage.setVisibility(visibility);
    }

    public void setMoreTextVisibility(int visibility) {

        mShareImage.setVisibility(visibility);
    }

    public void setPreviewTextVisibility(int visibility) {

        mPreviewText.setVisibility(visibility);
    }

    public void setShowInfoButtonsClickListener(PlayerControlListener listener) {

        mOnShowLozengeClickListener = listener;
    }
}
