/*
 * Shows a show's name and description. The Show comes from the fragment arguments under
 * BUNDLE_PREVIEW_SHOW in onCreate, and the two text views are filled once the layout is inflated.
 * The views are dropped in onDestroyView, so the setters only work between view creation and view
 * destruction.
 */
package app.show.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import model.types.ErrorCode;
import app.genres.shows.AbstractContentFragment;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

public class ShowPreviewFragment extends AbstractContentFragment {
    public static final String BUNDLE_PREVIEW_SHOW = "bundle_preview_show";

    public Show mShow;
    public TextView mShowPreviewNameText;
    public TextView mShowPreviewDescriptionText;

    public void setDescriptionText(String description) {
        mShowPreviewDescriptionText.setText(description);
    }

    public void setNameText(String name) {
        mShowPreviewNameText.setText(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();

        // Missing arguments or a missing show lead to the error view here, not to an exception.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "No arguments provided to show preview fragment");
        } else {
            mShow = args.getParcelable(BUNDLE_PREVIEW_SHOW);
            if (mShow == null) {
                showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Show bundle is null");
            }
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_show_preview_metadata, container, false);

        mShowPreviewNameText = (TextView) view.findViewById(R.id.txt_show_preview_name);
        mShowPreviewDescriptionText = (TextView) view.findViewById(R.id.txt_show_preview_desc);

        // Needs the mShow set in onCreate; when the arguments held no show, mShow is null and
        // these calls throw NullPointerException.
        setNameText(mShow.getName());
        setDescriptionText(mShow.getDescription());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the inflated views be released while the fragment
        // itself lives on.
        mShowPreviewNameText = null;
        mShowPreviewDescriptionText = null;
    }
}
