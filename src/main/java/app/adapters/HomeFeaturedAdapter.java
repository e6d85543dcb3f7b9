/*
 * Pages featured items into a RecyclerView. createItemViewHolder inflates a row and pairs its
 * holder with a click listener bound to this adapter, and bindItemViewHolder hands each non-null
 * item to that holder. The holder fills the text and call-to-action views and posts image-loading
 * and sizing tasks to the UI handler. A tap goes from the row container through
 * FeaturedClickListener with the adapter position. getItemViewType uses the base class's type
 * unless that type is 100, in which case the wrapped model picks a ContentType ordinal.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.home.rows.base.PagedRecyclerAdapter;
import app.ui.contenttype.ContentType;
import app.content.fetch.AffiliateManager;
import app.listeners.browse.FeaturedListener;
import model.types.DeviceType;
import app.util.ThemeUtils;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.FeaturedItem;
import com.veltavo.discoverygo.models.api.Manual;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

public class HomeFeaturedAdapter extends PagedRecyclerAdapter<FeaturedItem> {
    interface FeaturedClickListener {
        void onFeatureClick(int position);
    }

    /**
     * Holds one featured row's views, looked up once at construction, and rebinds them for
     * whichever item the adapter assigns.
     */
    class FeaturedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewGroup mContainer;
        public TextView mFeatureNameTextView;
        public CustomImageView mFeatureBackground;
        public View mCallToActionView;
        public TextView mTuneInText;
        public ImageView mNetworkLogo;
        public FeaturedClickListener mHomeFeaturedViewHolderClickListener;
        // Owning adapter, read by the image loader
        public final HomeFeaturedAdapter adapter = HomeFeaturedAdapter.this;

        public FeaturedViewHolder(View view, FeaturedClickListener listener) {
            super(view);
            mHomeFeaturedViewHolderClickListener = listener;
            mContainer = (ViewGroup) view.findViewById(R.id.container);
            // Only the container gets this holder as its click listener; no listener is set on the
            // item view here.
            mContainer.setOnClickListener(this);
            mFeatureNameTextView = (TextView) view.findViewById(R.id.txt_feature_name);
            mCallToActionView = view.findViewById(R.id.view_call_to_action);
            mTuneInText = (TextView) view.findViewById(R.id.txt_tune_in);
            mNetworkLogo = (ImageView) view.findViewById(R.id.img_network_logo);
            mFeatureBackground = (CustomImageView) view.findViewById(R.id.img_feature_bg);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
            // pending, and the value is passed on unchecked.
            mHomeFeaturedViewHolderClickListener.onFeatureClick(getAdapterPosition());
        }

        /**
         * FeaturedThumbnailSizer reads the background width through this static accessor.
         */
        public static CustomImageView getFeatureBackground(HomeFeaturedAdapter.FeaturedViewHolder holder){
            return holder.mFeatureBackground;
        }

        public static ImageView getNetworkLogo(HomeFeaturedAdapter.FeaturedViewHolder holder){
            return holder.mNetworkLogo;
        }

        /**
         * Image loading and sizing are queued first and run later through the UI handler. The
         * name, tune-in text and accent colour are set at once, and then the call-to-action block
         * is configured.
         */
        public void bindItem(FeaturedItem item) {
            IContentModel iContentModel = item.getItem();
            getUiHandler().post(new ModelImageLoader(this, iContentModel));
            getUiHandler().post(new FeaturedThumbnailSizer(this));
            mFeatureNameTextView.setText(iContentModel.getName());
            mTuneInText.setText(item.getTunein());
            mTuneInText.setTextColor(ThemeUtils.getAccentColor());

            String item_calltoaction = item.getCallToAction();
            // TextUtils.isEmpty is true for both null and "", so a missing call-to-action text
            // hides the whole block.
            if (TextUtils.isEmpty(item_calltoaction))
                mCallToActionView.setVisibility(View.GONE);
            else {
                mCallToActionView.setVisibility(View.VISIBLE);
                // The current background is tinted with the accent colour and set back on every
                // bind.
                mCallToActionView.setBackground(ThemeUtils.tintDrawable(mCallToActionView.getBackground(), ThemeUtils.getAccentColor()));
                ((TextView) mCallToActionView.findViewById(R.id.txt_call_to_action)).setText(item_calltoaction);
                View mCTAIconContainer = mCallToActionView.findViewById(R.id.img_call_to_action_container);
                // The play/lock icon area is shown only for IVideoContentModel items; any other
                // model gets the text alone.
                if (!(iContentModel instanceof IVideoContentModel))
                    mCTAIconContainer.setVisibility(View.GONE);
                else {
                    mCTAIconContainer.setVisibility(View.VISIBLE);
                    ImageView playIcon = (ImageView) mCTAIconContainer.findViewById(R.id.img_call_to_action_play);
                    ImageView lockIcon = (ImageView) mCTAIconContainer.findViewById(R.id.img_call_to_action_lock);
                    playIcon.setImageDrawable(ThemeUtils.tintDrawable(playIcon.getDrawable(),
                            ContextCompat.getColor(itemView.getContext(), R.color.white)));

                    // A non-null play link selects the play icon and a null one selects the lock
                    // icon, so exactly one of the two is visible.
                    if (((IVideoContentModel) iContentModel).getPlayLinkHref() != null) {
                        playIcon.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                    } else {
                        // The lock drawable depends on sign-in: button_lock_cta_no_authz when an
                        // affiliate is signed in, button_lock_cta_no_auth when none is. Both are
                        // tinted white, like the play icon.
                        lockIcon.setImageDrawable(ThemeUtils.tintDrawable(
                                itemView.getContext().getResources().getDrawable(
                                        AffiliateManager.getInstance().getSignedInAffiliate(itemView.getContext()) != null
                                                ? R.drawable.button_lock_cta_no_authz : R.drawable.button_lock_cta_no_auth),
                                ContextCompat.getColor(itemView.getContext(), R.color.white)));
                        playIcon.setVisibility(View.GONE);
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Height-to-width ratio used by FeaturedThumbnailSizer: height = width × 0.6666667, a 3:2
     * shape.
     */
    public static final float THUMBNAIL_IMAGE_RATIO_TABLET = 0.6666667f;

    public FeaturedListener mHomeFeaturedAdapterListener;

    public HomeFeaturedAdapter(DeviceType deviceType, FeaturedListener homeFeaturedAdapterListener) {
        super(deviceType);
        mHomeFeaturedAdapterListener = homeFeaturedAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View mView = CallbackUtil.inflate(parent, R.layout.row_home_featured, parent, false);
        // Each holder gets its own FeaturedItemClickListener that wraps this adapter.
        return new FeaturedViewHolder(mView, new FeaturedItemClickListener(this));
    }
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeaturedItem featuredItem = getItem(position);
        // A null item leaves the holder's views as they were from any earlier bind.
        if (featuredItem != null) {
            ((FeaturedViewHolder) holder).bindItem(featuredItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType_super = super.getItemViewType(position);
        // Any base-class view type other than 100 is returned unchanged; only 100 is refined by
        // the content model below.
        if (viewType_super != 100) { return viewType_super; }

        // VIDEO is the fallback for a null item or for a model that is not Show, Manual or
        // Curatedlist.
        ContentType contentType = ContentType.VIDEO;
        CollectionItem collectionItem = (FeaturedItem) getItem(position);
        if (collectionItem != null) {
            IContentModel iContentModel = collectionItem.getItem();
            if (iContentModel instanceof Show)
                contentType = ContentType.SHOW;
            else if (iContentModel instanceof Manual)
                contentType = ContentType.MANUAL;
            else if (iContentModel instanceof Curatedlist)
                contentType = ContentType.CURATEDLIST;
        }
        // Returns ContentType's declaration index, so reordering that enum changes every view type
        // number produced here.
        return contentType.ordinal();
    }
}
