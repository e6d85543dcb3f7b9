package app.api.request;

import android.content.Context;

import app.auth.AuthManager;
import app.util.AppLog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;

import java.util.concurrent.Semaphore;

public class TokenRetryPolicy extends DefaultRetryPolicy implements AuthManager.TokenListener
{
	public static final String TAG = "g";

	public static final int MAX_RETRIES = 5;
	public static final int MAX_REQUEST_TIMEOUT = 20000;
	
	public int	mRetryCount;

	public boolean mSignInRequired;

	public final Context mContext;
	public final Semaphore mSemaphore;
	
	public TokenRetryPolicy(final Context context)
	{
		super(MAX_REQUEST_TIMEOUT, 0, 1.0F);

		mContext = context;
		mSemaphore = new Semaphore(0);
		
		mRetryCount = 0;
		mSignInRequired = false;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError
	{
		if (mRetryCount++ > MAX_RETRIES)
		{
			AppLog.ew();
			throw error;
		}

		// If this is the first retry, we need to reset the back off mulitplier of the AuthManager
		if (mRetryCount == 1)
		{
			AuthManager.getInstance().resetAuthRetryDelay();
		}

		// We got invalid credentials or some other auth error - try to get a valid token
		if 	(	(error instanceof AuthFailureError)
				||	(error instanceof NetworkError)
			)
		{
			String.format("Attempting to request new token...retry count: %d", mRetryCount);
			AppLog.d();
			// Drain any existing permits before waiting for the token
			mSemaphore.drainPermits();
			// Call AuthManager to request a new token
			AuthManager.getInstance().addTokenListener(this);
			AuthManager.getInstance().increaseAuthRetryDelay();
			try
			{
				mSemaphore.acquire();
			}
			catch (InterruptedException e)
			{
				AppLog.ew();
				AuthManager.getInstance().removeTokenListener(this);
			}

			// It seems that we got no valid token from the Auth Server
			if (mSignInRequired)
			{
				// Get out, we'll never get a valid token, so don't try to run the request again!
				throw new SignInRequiredException();
			}
		}
	}

	
	/**
		Implement the AuthManager.TokenListener interface
	*/
	@Override
	public void onTokenReceived(AccessToken token)
	{
		mSemaphore.release();
	}

	@Override
	public void onTokenError(Throwable error)
	{
		mSemaphore.release();
	}

	@Override
	public void onTokenReady()
	{
		// It seems that we got no valid token from the Auth Server
		mSignInRequired = true;
		mSemaphore.release();
	}
	
}
