package app.api.request;

import b.a.b.s;

import org.json.JSONObject;

public final class SuccessListener implements s.b_2<JSONObject> {
    public final s.b_2 listener;

    public SuccessListener(s.b_2 responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void a(JSONObject jSONObject) {
        this.listener.a(true);
    }
}
