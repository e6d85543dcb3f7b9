/*
 * Panel variant of the sign-in fragment that also follows a sliding-up panel. Expanding shows the
 * show-fewer label with the expand arrow, collapsing restores the show-more label, and slide and
 * anchor events do nothing. The by-name list uses an alternate header adapter, and
 * cancelPagination also stops the preferred loader.
 */
package app.signin2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.AffiliateHeaderAltAdapter;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;

public class SignInPanelFragment extends SignInFragmentBase implements SlidingUpPanelLayout.PanelSlideListener {

    public String TAG = AppLog.tagFor(SignInPanelFragment.class);

    public TextView mShowMoreLessTextView;
    public ImageView mShowMoreLessArrowImageView;

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * The toggle views are not assigned in this class, so they must be set before the panel
     * reports an expand or collapse.
     */
    @Override
    public void onPanelExpanded(View panel) {
        // Change text to: Show fewer affiliates when expanded
        mShowMoreLessTextView.setText(getResources().getString(R.string.sign_in_show_fewer_providers));
        mShowMoreLessArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_expand));
    }

    @Override
    public void onPanelCollapsed(View panel) {
        // Change text to: Show more affiliates when closed
        mShowMoreLessTextView.setText(getResources().getString(R.string.sign_in_show_more_providers));
        mShowMoreLessArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_collapse));
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateDelegateView(inflater, container, savedInstanceState);

        // This must follow super, which creates the RecyclerView; cached by-name affiliates are
        // then applied to the new adapter.
        mAffiliateByNameAdapter = new AffiliateHeaderAltAdapter(getActivity(), this);
        mAffiliatesByNameRecyclerView.setAdapter(mAffiliateByNameAdapter);
        // Show affiliates that were already loaded before the view was created
        if (mAffiliateByNameAdapter != null) {
            updateAffiliatesByName(mAffiliatesByName);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops the toggle view references before the base class clears its own.
        mShowMoreLessTextView = null;
        mShowMoreLessTextView = null;
        mShowMoreLessArrowImageView = null;
        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();
        super.onFragmentDataLoaded();
    }

    @Override
    public void cancelPagination() {
        super.cancelPagination();
        // onDone calls cancelPagination first, so this override makes every reload build a new
        // preferred loader instead of reusing the old one.
        if (mAffiliatesPreferredPagination != null) {
            mAffiliatesPreferredPagination.cancelTask();
            mAffiliatesPreferredPagination = null;
        }
    }
}
