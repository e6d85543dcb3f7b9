/*
 * Routes an error from the interval timer to the send callback's onError as a wrapped Exception,
 * so timer failures get the same backoff as failed sends.
 */
package app.analytics;

import app.beacon.callback.ProgressCallback;

import io.reactivex.functions.Consumer;

public class TimerErrorConsumer implements Consumer<Throwable> {

    public final EventManager eventManager;
    public final ProgressCallback eventHandler;

    public TimerErrorConsumer(EventManager eventManager, ProgressCallback eventHandler) {
        this.eventManager = eventManager;
        this.eventHandler = eventHandler;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        eventHandler.onError(new Exception(throwable));
    }
}
