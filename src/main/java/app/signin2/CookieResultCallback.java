/*
 * Receives a Boolean result through Android's ValueCallback and ignores it, keeping only the
 * SignInWebViewClient passed to its constructor.
 */
package app.signin2;

import android.webkit.ValueCallback;

public class CookieResultCallback implements ValueCallback<Boolean> {
    public final SignInWebViewClient webViewClient;

    public CookieResultCallback(final SignInWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void onReceiveValue(Boolean value) {
        // The result is not used
    }
}
