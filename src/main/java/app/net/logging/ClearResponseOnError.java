package app.net.logging;

import d.b.d.f_2;

public final class ClearResponseOnError implements f_2<Throwable> {

    public final DelayedHttpResponse delayed;

    public ClearResponseOnError(DelayedHttpResponse delayed) {
        this.delayed = delayed;
    }

    @Override
    public void accept(Throwable throwable) {
        delayed._response = null;
    }
}
