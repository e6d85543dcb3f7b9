/*
 * Collects analytics events into one shared EventQueue and sends them in batches on a repeating
 * RxJava timer. Each create method builds an event object bound to that queue and stamped with the
 * same client and app attributes. Most create methods also make sure the timer is running. Every
 * tick hands the queue to the dispatcher through the shared callback. On success that callback
 * clears the queue and may stop the timer, and on failure it lengthens the tick interval. The
 * running timer lives in one field, so the old timer must be stopped before a new one starts.
 */
package app.analytics;

import analytics.events.AdEvent;
import analytics.events.AppInfo;
import analytics.events.AttributionEvent;
import analytics.events.AuthenticationEvent;
import analytics.events.ClientInfo;
import analytics.events.EventQueue;
import analytics.events.PlaybackEvent;
import analytics.events.ShowEvent;

import app.beacon.callback.EventDispatcher;
import app.beacon.callback.ProgressCallback;
import app.beacon.event.AdBreakEvent;
import app.beacon.event.MediaEvent;

import com.veltavo.models.api.EventConfiguration;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EventManager {

    /**
     * Queue capacity, passed as the second EventQueue argument; the bundle limit is the first.
     */
    public static final int DEFAULT_QUEUE_LIMIT = 500;
    public static final int DEFAULT_BUNDLE_LIMIT = 100;
    /**
     * Once the consecutive error count exceeds this value, on the fourth failure, the callback
     * keeps the primary queue blocked.
     */
    public static final int API_ERROR_THRESHOLD = 3;

    /**
     * Normal tick period. A backoff period replaces it after a failure, and the callback returns
     * to it after the next success.
     */
    public static final int DEFAULT_TIMER_INTERVAL_IN_S = 5;
    public static final int MAX_TIMER_INTERVAL_IN_S = 120;
    /**
     * Last backoff period in seconds, already capped at MAX_TIMER_INTERVAL_IN_S.
     */
    public int _currentExponentialBackoffIntervalInS;

    public AttributionEvent session;
    public ShowEvent show;
    public PlaybackEvent playback;
    public AdEvent ad;
    public app.beacon.event.AdEvent adBeacon;
    public AdBreakEvent adBreak;
    public MediaEvent videoView;

    public ClientInfo clientAttributes;
    public AppInfo productAttributes;
    /**
     * Current interval subscription. Null means no timer is running, and ensureTimerStarted tests
     * for exactly that.
     */
    public Disposable timer;

    public EventQueue eventsQueue = new EventQueue(DEFAULT_BUNDLE_LIMIT, DEFAULT_QUEUE_LIMIT);
    public EventDispatcher httpService;
    public EventConfiguration config;

    /**
     * Count of consecutive failed sends; a successful send resets it to zero.
     */
    public int _errorCount = 0;
    /**
     * Every timer start shares this callback, and it reads and updates _errorCount and the queue
     * on this manager. Field initializers run before the constructor body, so this callback and
     * eventsQueue already exist when the constructor starts the timer.
     */
    public ProgressCallback _eventHandler = new EventSendCallback(this);

    public EventManager(EventConfiguration config, ClientInfo clientAttributes,
                        AppInfo productAttributes, EventDispatcher httpService) {

        this.clientAttributes = clientAttributes;
        this.productAttributes = productAttributes;
        this.httpService = httpService;
        this.config = config;
        // Runs only after every field is assigned, because ticks read httpService and the queue.
        ensureTimerStarted();
    }

    public AdEvent createAdEvents() {
        ensureTimerStarted();
        AdEvent ae = new AdEvent(eventsQueue);
        ae.setClientAttributes(clientAttributes);
        ae.setProductAttributes(productAttributes);
        return ae;
    }

    /**
     * This factory, like createAdBreakEvents and createVideoViewEvents, does not start the timer.
     * Events queued through it go out only once another call has started it.
     */
    public app.beacon.event.AdEvent createAdBeaconEvents() {
        app.beacon.event.AdEvent ae = new app.beacon.event.AdEvent(eventsQueue);
        ae.setClientAttributes(clientAttributes);
        ae.setProductAttributes(productAttributes);
        return ae;
    }

    public AdBreakEvent createAdBreakEvents() {
        AdBreakEvent abe = new AdBreakEvent(eventsQueue);
        abe.setClientAttributes(clientAttributes);
        abe.setProductAttributes(productAttributes);
        return abe;
    }

    public AuthenticationEvent createClipEvents() {
        ensureTimerStarted();
        AuthenticationEvent ce = new AuthenticationEvent(eventsQueue);
        ce.setClientAttributes(clientAttributes);
        ce.setProductAttributes(productAttributes);
        return ce;
    }

    public EventQueue getEventsQueue() {
        return eventsQueue;
    }

    public PlaybackEvent createPlaybackEvents() {
        ensureTimerStarted();
        PlaybackEvent pe = new PlaybackEvent(eventsQueue);
        pe.setClientAttributes(clientAttributes);
        pe.setProductAttributes(productAttributes);
        return pe;
    }

    public AttributionEvent createSessionEvents() {
        ensureTimerStarted();
        AttributionEvent se = new AttributionEvent(eventsQueue);
        se.setClientAttributes(clientAttributes);
        se.setProductAttributes(productAttributes);
        return se;
    }

    public ShowEvent createShowEvents() {
        ensureTimerStarted();
        ShowEvent sse = new ShowEvent(eventsQueue);
        sse.setClientAttributes(clientAttributes);
        sse.setProductAttributes(productAttributes);
        return sse;
    }

    public MediaEvent createVideoViewEvents() {
        MediaEvent vve = new MediaEvent(eventsQueue);
        vve.setClientAttributes(clientAttributes);
        vve.setProductAttributes(productAttributes);
        return vve;
    }

    /**
     * Starts the default 5-second timer only when none is running, so repeated calls from the
     * factories do not reset the tick schedule.
     */
    public final void ensureTimerStarted() {
        if (timer == null) {
            stopTimer();
            startTimer(DEFAULT_TIMER_INTERVAL_IN_S, _eventHandler);
        }
    }

    public void stopTimer() {
        if (timer != null) timer.dispose();
        timer = null;
    }

    /**
     * Used after a success that follows failures, to drop from the backoff period back to the
     * default one.
     */
    public final void restartTimer() {
        stopTimer();
        startTimer(DEFAULT_TIMER_INTERVAL_IN_S, _eventHandler);
    }

    /**
     * Caps the requested period, then replaces the running timer. For example, 125 becomes 120,
     * while 25 stays 25.
     */
    public void setExponentialBackoffInterval(int e) {
        _currentExponentialBackoffIntervalInS = (e > MAX_TIMER_INTERVAL_IN_S ? MAX_TIMER_INTERVAL_IN_S : e);
        System.out.println("DiscoveryEventManager setExponentialBackoffInterval _currentExponentialBackoffIntervalInS: "
                + _currentExponentialBackoffIntervalInS);
        stopTimer();
        startTimer(_currentExponentialBackoffIntervalInS, _eventHandler);
    }

    /**
     * Starts a timer that sends the queued events every given number of seconds.
     */
    public void startTimer(int interval, final ProgressCallback eventHandler) {
        try {
            // The first tick comes after one full interval, not immediately. Ticks are emitted on
            // the computation scheduler and handled through the trampoline scheduler. This
            // overwrites the field without disposing the old subscription, so callers stop the old
            // timer first.
            timer = Observable.interval(interval, interval, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new TimerTickConsumer(this, eventHandler),
                            new TimerErrorConsumer(this, eventHandler));
        } catch (Exception e) {
            System.out.println("DiscoveryEventManager exception in start timer:" + e.getMessage());
        }
    }

    public void sendQueuedEvents(ProgressCallback progressCallback) {
        if (eventsQueue != null && eventsQueue.size() > 0) {
            System.out.println("DiscoveryEventManager queue size: " + eventsQueue.size());
            // The primary queue stays blocked until the callback's onProgress unblocks it.
            eventsQueue.blockPrimaryQueue(true);
            // Sends the queue's current list along with the current time in milliseconds; the
            // outcome arrives through progressCallback.
            httpService.dispatch(eventsQueue.getList(), progressCallback, Calendar.getInstance().getTimeInMillis());
        } else {
            System.out.println("DiscoveryEventManager nothing to process");
        }
    }
}
