package app.api.request;

import app.auth.AuthManager;
import app.util.AppLog;

import b.a.b.a.i;
import b.a.b.s;

import java.util.Collections;
import java.util.HashMap;

public final class AuthorizedRequest extends i {

    public AuthorizedRequest(int method, String url, String body, s.b_2 listener, s.a errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public HashMap<String, String> f() throws b.a.b.a_2 {
        Collections.emptyMap();
        HashMap<String, String> hashMap = new HashMap<String, String>();

        if (AuthManager.getInstance().getEntitlementToken() == null) {
            String tag = ApiClient.TAG;
            AppLog.release();
        } else {
            hashMap.put("Authorization", String.format("Bearer %s", AuthManager.getInstance().getEntitlementToken().getAccessToken().trim()));
        }
        return hashMap;
    }
}
