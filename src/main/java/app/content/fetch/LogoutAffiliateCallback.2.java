package app.content.fetch;

import android.content.Context;

import com.android.volley.Response;

public class LogoutAffiliateCallback implements Response.Listener<Boolean> {

    private final AffiliateManager       manager;
    private final Context                context;
    private final AffiliateManager.LogoutCallback callback;

    public LogoutAffiliateCallback(AffiliateManager manager, Context context, AffiliateManager.LogoutCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Boolean response) {
        callback.onResult(false);
    }
}
