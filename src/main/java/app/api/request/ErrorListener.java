package app.api.request;

import b.a.b.s;
import b.a.b.x;

public final class ErrorListener implements s.a {
    public final s.b_2 listener;

    public ErrorListener(s.b_2 responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void a(x error) {
        this.listener.a(false);
    }
}
