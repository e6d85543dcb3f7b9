/*
 * Dialog fragment that shows a video's show name, season and episode numbers, title, description
 * and HTML details in a full-screen, transparent window. The video comes from the video argument.
 * onCreateDialog builds the view and wires the dismiss button only when a video is present.
 * onStart dismisses the dialog when there is none and otherwise sizes the window. The host
 * activity must implement ScrollListener and is called both when the dialog starts and after it is
 * dismissed.
 */
package app.videoinfo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.browse.ScrollListener;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.enums.TypeEnum;

/**
 * A video info Dialog.
 * This dialog will display specific video information.
 */

public class VideoInformationDialog extends DialogFragment {

    public String TAG = AppLog.tagFor(VideoInformationDialog.class);

    /**
     * Host activity cast in onAttach. onStart and onDismiss check it for null before calling it.
     */
    public ScrollListener mVideoInformationDialogListener;
    public Video mVideo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mVideoInformationDialogListener = (ScrollListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IVideoInformationDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Stays null when there are no arguments or no video entry, which leaves the layout
            // unfilled and makes onStart dismiss the dialog.
            mVideo = args.getParcelable("video");
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        // Inflated with no parent because the builder attaches the view itself when the dialog is
        // created.
        View v = inflater.inflate(R.layout.dialog_video_information, null);
        builder.setView(v);

        // Without a video, even the dismiss button gets no listener, so only onStart's dismiss or
        // cancelling closes the dialog.
        if (mVideo != null) {
            ((ImageButton) v.findViewById(R.id.btn_dismiss)).setOnClickListener(new DismissClickListener(this));

            final TextView showTitleTextView = (TextView) v.findViewById(R.id.txt_show_name);
            if (showTitleTextView != null) {
                showTitleTextView.setText(mVideo.getShow().getName());
                // A null show name hides the view instead of leaving an empty line, while a
                // non-null name shows it.
                showTitleTextView.setVisibility(mVideo.getShow().getName() == null ? View.GONE : View.VISIBLE);
            }

            final TextView seasonEpisodeTextView = (TextView) v.findViewById(R.id.txt_season_episode_numbers);
            if (seasonEpisodeTextView != null) {
                seasonEpisodeTextView.setText(mVideo.getSeasonEpisodeNumbers());
                seasonEpisodeTextView.setVisibility(mVideo.getSeasonEpisodeNumbers() == null ? View.GONE : View.VISIBLE);
            }

            final TextView episodeTitleTextView = (TextView) v.findViewById(R.id.txt_video_name);
            if (episodeTitleTextView != null) {
                // Titles of STUNT videos may wrap to two lines; other types keep the layout's own
                // line limit.
                if (mVideo.getTypeEnum() == TypeEnum.STUNT) {
                    episodeTitleTextView.setMaxLines(2);
                }
                episodeTitleTextView.setText(mVideo.getName());
            }

            final TextView episodeDescriptionTextView = (TextView) v.findViewById(R.id.txt_video_description);
            if (episodeDescriptionTextView != null) {
                episodeDescriptionTextView.setText(mVideo.getDescription().getStandard());
            }

            final TextView videoMetaTextView = (TextView) v.findViewById(R.id.txt_video_meta);
            if (videoMetaTextView != null) {
                // The wide details string is parsed as HTML, so its markup is rendered as styled
                // text.
                videoMetaTextView.setText(Html.fromHtml(mVideo.getWideDetails(getActivity())));
            }
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mVideoInformationDialogListener != null) {
            mVideoInformationDialogListener.onPageLoaded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mVideoInformationDialogListener != null) mVideoInformationDialogListener.onPageError();

        // A dialog built without a video is closed as soon as it starts.
        if (mVideo == null) {
            dismiss();
        } else {
            // Make sure the dialog launches fullscreen
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The current window attributes are copied first so that only size and margins change.
            // MATCH_PARENT on both axes with zero margins makes the window fill the screen.
            params.copyFrom(getDialog().getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            getDialog().getWindow().setAttributes(params);
            // A transparent window background means only the inflated layout draws behind the
            // content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
