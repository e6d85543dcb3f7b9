package app.analytics;

import app.beacon.callback.ProgressCallback;

import d.b.d.f_2;

public class TimerTickConsumer implements f_2<Long> {

    public final EventManager eventManager;
    public final ProgressCallback eventHandler;

    public TimerTickConsumer(EventManager eventManager, ProgressCallback eventHandler) {
        this.eventManager = eventManager;
        this.eventHandler = eventHandler;
    }

    @Override
    public void accept(Long count) throws Exception {
        eventManager.sendQueuedEvents(eventHandler);
        eventManager.httpService.log("interval count of: " + count);
    }
}
