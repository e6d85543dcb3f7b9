package app.analytics;

import app.beacon.callback.ProgressCallback;

import d.b.d.f_2;

public class TimerErrorConsumer implements f_2<Throwable> {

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
