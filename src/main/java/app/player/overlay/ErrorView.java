/*
 * Wraps an inflated error layout and offers chainable setters for its icon, three message texts
 * and two buttons. Each setter returns the same ErrorView, and each skips its work when its target
 * view was not found in the layout. Null or empty text hides the matching view instead of showing
 * it blank. showUnknownError chains the setters to reset the view to a hidden, generic state.
 */
package app.player.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import model.types.ErrorCode;

import com.veltavo.dfcgo.R;

public class ErrorView
{
    public View mRootView;
    public TextView mMessageTextView;
    public TextView mDetailedMessageTextView;
    public Button mButton1;
    public Button mButton2;
    public ImageView mIconImageView;

    public TextView mMoreDetailsMessageTextView;
    /**
     * Looks up each child once by id. An id missing from the given layout leaves that field null,
     * and each setter checks its own target view for null before using it.
     */
    public ErrorView(View rootView)
    {
        mRootView = rootView;
        mMessageTextView = (TextView) mRootView.findViewById(R.id.txt_error_message);
        mDetailedMessageTextView = (TextView) mRootView.findViewById(R.id.txt_error_detail_message);
        mMoreDetailsMessageTextView = (TextView) mRootView.findViewById(R.id.txt_error_moredetail_message);
        mButton1 = (Button) mRootView.findViewById(R.id.btn_error_button1);
        mButton2 = (Button) mRootView.findViewById(R.id.btn_error_button2);
        mIconImageView = (ImageView) mRootView.findViewById(android.R.id.icon);
    }

    public ErrorView show()
    {
        if (mRootView != null)
        {
            mRootView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ErrorView hide()
    {
        if (mRootView != null)
        {
            mRootView.setVisibility(View.GONE);
        }

        return this;
    }

    public ErrorView setErrorType(ErrorCode errorCode)
    {
        if (mIconImageView != null)
        {
            // Starts from the general icon. Only the network-connection and minimum-version codes
            // pick another drawable, so UNKNOWN_APPLICATION_ERROR and every other code show the
            // general one.
            int drawableId = R.drawable.ic_error_general;
            if (errorCode == ErrorCode.NETWORK_CONNECTION_ERROR)
            {
                drawableId = R.drawable.ic_error_network_connection;
            }
            else if (errorCode == ErrorCode.MINIMUM_VERSION_ERROR)
            {
                drawableId = R.drawable.ic_error_upgrade_required;
            }

            mIconImageView.setImageDrawable(mIconImageView.getResources().getDrawable(drawableId));
        }

        return this;
    }

    public ErrorView setMessage(String errorMessage)
    {
        if (mMessageTextView != null)
        {
            // Null and "" are treated alike: the text view is hidden and keeps whatever text it
            // already had.
            if (errorMessage == null || errorMessage.isEmpty())
            {
                mMessageTextView.setVisibility(View.GONE);
            }
            else
            {
                mMessageTextView.setText(errorMessage);
                mMessageTextView.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    public ErrorView setDetailedMessage(String detailedMessage)
    {
        if (mDetailedMessageTextView != null)
        {
            if (detailedMessage == null || detailedMessage.isEmpty())
            {
                mDetailedMessageTextView.setVisibility(View.GONE);
            }
            else
            {
                mDetailedMessageTextView.setText(detailedMessage);
                mDetailedMessageTextView.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    /**
     * Despite its name, the first argument is the button label; a null or empty label hides the
     * button.
     */
    public ErrorView setButton1(String buttonID, View.OnClickListener clickListener)
    {
        bindButton(mButton1, buttonID, clickListener);

        return this;
    }

    public ErrorView setButton2(String buttonID, View.OnClickListener clickListener)
    {
        bindButton(mButton2, buttonID, clickListener);

        return this;
    }

    /**
     * An empty label also clears the text and detaches the click listener, so a hidden button
     * keeps no handler from an earlier error.
     */
    public final void bindButton(Button button, String errorMessage, View.OnClickListener clickListener)
    {
        if (button != null)
        {
            if (errorMessage == null || errorMessage.isEmpty())
            {
                button.setVisibility(View.GONE);
                button.setText(null);
                button.setOnClickListener(null);
            }
            else
            {
                button.setVisibility(View.VISIBLE);
                button.setText(errorMessage);
                button.setOnClickListener(clickListener);
            }
        }
    }

    public ErrorView setMoreDetails(String moreDetails)
    {
        if(mMoreDetailsMessageTextView != null)
        {
            if(moreDetails == null || moreDetails.isEmpty())
            {
                mMoreDetailsMessageTextView.setVisibility(View.GONE);
            }
            else
            {
                mMoreDetailsMessageTextView.setText(moreDetails);
                mMoreDetailsMessageTextView.setVisibility(View.VISIBLE);
                // Showing more details also hides the first button. An empty value hides only the
                // details text and leaves the first button's visibility as it was.
                mButton1.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public ErrorView showUnknownError()
    {
        // hide() runs first, so the view stays gone after this call; the caller must call show()
        // to display the general icon with all texts and buttons hidden.
        return hide()
                .setErrorType(ErrorCode.UNKNOWN_APPLICATION_ERROR)
                .setMessage(null)
                .setDetailedMessage(null)
                .setButton1(null, null)
                .setButton2(null, null)
                    .setMoreDetails(null);
    }
}
