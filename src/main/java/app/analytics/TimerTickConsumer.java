/*
 * On each timer tick, sends the manager's queued events through the given callback. It then passes
 * the tick number, counted from zero, to the dispatcher's resolve method.
 */
package app.analytics;

import app.beacon.callback.ProgressCallback;

import io.reactivex.functions.Consumer;

public class TimerTickConsumer implements Consumer<Long> {

    public final EventManager eventManager;
    public final ProgressCallback eventHandler;

    public TimerTickConsumer(EventManager eventManager, ProgressCallback eventHandler) {
        this.eventManager = eventManager;
        this.eventHandler = eventHandler;
    }

    @Override
    public void accept(Long count) throws Exception {
        eventManager.sendQueuedEvents(eventHandler);
        eventManager.httpService.resolve("interval count of: " + count);
    }
}
