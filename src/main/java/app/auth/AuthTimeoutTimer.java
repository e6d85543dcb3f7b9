/*
 * CountDownTimer that fails a pending token request when no auth outcome arrives within its
 * duration. It logs the remaining time on each tick. When it finishes, it stops the shared web
 * view and reports an error to the owning AuthRunnable's listener.
 */
package app.auth;

import android.os.CountDownTimer;

import app.util.AppLog;

public class AuthTimeoutTimer extends CountDownTimer
{
    public final AuthRunnable authRunnable;

    public AuthTimeoutTimer(AuthRunnable authRunnable, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.authRunnable = authRunnable;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        String message = "Auth response timer - " + millisUntilFinished + "ms until timeout";
        AppLog.v();
    }

    @Override
    public void onFinish()
    {
        AppLog.w();
        // The web view may not exist yet, hence the check.
        if(authRunnable.authManager.mWebView != null)
            authRunnable.authManager.mWebView.stopLoading();

        Throwable timeoutError = new Throwable("No new token received nor error detected");
        AppLog.f();
        authRunnable.listener.onTokenError(new Throwable("No new token received nor error detected"));
    }
}
