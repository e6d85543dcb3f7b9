package app.signin2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslProceedClickListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public final SignInWebViewClient webViewClient;

    public SslProceedClickListener(final SignInWebViewClient webViewClient, final SslErrorHandler handler) {
        this.webViewClient = webViewClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
