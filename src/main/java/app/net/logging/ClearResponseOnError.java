/*
 * Error handler for delayed retry requests: on any error it clears the shared response, so the
 * waiting getResponse returns null.
 */
package app.net.logging;

import io.reactivex.functions.Consumer;

public final class ClearResponseOnError implements Consumer<Throwable> {

    public final DelayedHttpResponse delayed;

    public ClearResponseOnError(DelayedHttpResponse delayed) {
        this.delayed = delayed;
    }

    @Override
    public void accept(Throwable throwable) {
        delayed._response = null;
    }
}
