package app.analytics.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's comScore measurement: the application tag (time in the foreground) and the
 * streaming tag (which content or ad is playing). The comScore SDK is not available, so what
 * would be handed to it is kept here, in memory.
 */
public class ComScoreTracker {

    public static final ComScoreTracker mInstance = new ComScoreTracker();

    public static final String STATE_CONTENT = "content";
    public static final String STATE_AD = "ad";
    public static final String STATE_STOPPED = "stopped";

    public boolean mInForeground;
    public long mForegroundSince;
    /** Milliseconds spent in the foreground, summed over the finished foreground periods. */
    public long mForegroundTimeMs;

    /** Counts the streaming tags; resetStreamingTag starts a new one. */
    public int mStreamingTag = 1;
    public String mStreamingState = STATE_STOPPED;
    public Map<String, String> mStreamingLabels = Collections.emptyMap();
    /** Every streaming change: the labels of the asset plus "ns_st_tag" and "state". */
    public final List<Map<String, String>> mStreamingEvents = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public synchronized void onEnterForeground() {
        if (!mInForeground) {
            mInForeground = true;
            mForegroundSince = System.currentTimeMillis();
        }
    }

    public synchronized void onExitForeground() {
        if (mInForeground) {
            mInForeground = false;
            mForegroundTimeMs += System.currentTimeMillis() - mForegroundSince;
        }
    }

    public synchronized void playVideoContentPart(Map<String, String> labels) {
        notifyStreaming(STATE_CONTENT, labels);
    }

    public synchronized void playVideoAdvertisement(Map<String, String> labels) {
        notifyStreaming(STATE_AD, labels);
    }

    public synchronized void stop() {
        if (!STATE_STOPPED.equals(mStreamingState)) {
            notifyStreaming(STATE_STOPPED, mStreamingLabels);
        }
    }

    /** Ends the current stream and starts a new streaming tag, for the next video. */
    public synchronized void resetStreamingTag() {
        stop();
        mStreamingTag++;
        mStreamingLabels = Collections.emptyMap();
    }

    public final void notifyStreaming(String state, Map<String, String> labels) {
        mStreamingState = state;
        mStreamingLabels = labels == null ? Collections.<String, String>emptyMap() : new HashMap<>(labels);
        HashMap<String, String> event = new HashMap<>(mStreamingLabels);
        event.put("ns_st_tag", String.valueOf(mStreamingTag));
        event.put("state", state);
        mStreamingEvents.add(event);
    }
}
