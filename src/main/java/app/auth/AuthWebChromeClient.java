/*
 * Chrome client holding an AuthManager; it only logs page-load progress, which WebView reports on
 * a 0 to 100 scale.
 */
package app.auth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.AppLog;

public class AuthWebChromeClient extends WebChromeClient
{
    public final AuthManager authManager;

    public AuthWebChromeClient(AuthManager authManager)
    {
        this.authManager = authManager;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        String message = "Waiting for auth session to be resumed - progress: " + newProgress;
        AppLog.v();
    }
}
