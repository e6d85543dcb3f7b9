/*
 * STAND-IN for the Conviva SDK (com.conviva.api), whose served versions no longer have this API.
 * Written from the app's callers (PlayerFragment; the session, ad and error calls that
 * AnalyticsTracker's initConviva/createConvivaSession/cleanupConvivaSession/startConvivaAd/
 * endConvivaAd/reportConvivaError/sendConvivaAdPod* names stand for). Sessions are kept in memory.
 */
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A Conviva client: monitoring sessions, each with an attached player, ads, errors and custom events. */
public class Client {

    public static final int NO_SESSION_KEY = -2;

    public enum ErrorSeverity {
        FATAL, WARNING
    }

    private final Map<Integer, Session> mSessions = new LinkedHashMap<>();
    private final List<PlayerStateManager> mPlayerStateManagers = new ArrayList<>();
    private final List<String> mEvents = new ArrayList<>();
    private int mNextSessionKey = 0;
    private boolean mReleased;

    /**
     * gatewayUrl is only recorded in memory, whereas the real Conviva client sends its reports
     * there.
     */
    public Client(String customerKey, String gatewayUrl, SystemFactory systemFactory) throws ConvivaException {
        if (customerKey == null || customerKey.isEmpty()) {
            throw new ConvivaException("A customer key is required");
        }
        if (systemFactory == null || systemFactory.isReleased()) {
            throw new ConvivaException("A live SystemFactory is required");
        }
        mEvents.add("client for " + customerKey + " at " + gatewayUrl);
    }

    /** Starts monitoring one viewing of assetName; returns its session key. */
    public synchronized int createSession(String assetName, Map<String, String> customTags) throws ConvivaException {
        checkNotReleased();
        int sessionKey = mNextSessionKey++;
        Session session = new Session(customTags);
        mSessions.put(sessionKey, session);
        record(sessionKey, "session created: " + assetName + " " + session.tags);
        return sessionKey;
    }

    public synchronized void cleanupSession(int sessionKey) throws ConvivaException {
        Session session = session(sessionKey);
        session.player = null;
        mSessions.remove(sessionKey);
        record(sessionKey, "session cleaned up");
    }

    public synchronized PlayerStateManager getPlayerStateManager() throws ConvivaException {
        checkNotReleased();
        PlayerStateManager playerStateManager = new PlayerStateManager();
        mPlayerStateManagers.add(playerStateManager);
        return playerStateManager;
    }

    public synchronized void releasePlayerStateManager(PlayerStateManager playerStateManager) throws ConvivaException {
        if (playerStateManager == null) {
            return;
        }
        for (Session session : mSessions.values()) {
            if (session.player == playerStateManager) {
                session.player = null;
            }
        }
        mPlayerStateManagers.remove(playerStateManager);
        playerStateManager.release();
    }

    public synchronized void attachPlayer(int sessionKey, PlayerStateManager playerStateManager) throws ConvivaException {
        if (playerStateManager == null || playerStateManager.isReleased()) {
            throw new ConvivaException("Cannot attach a released PlayerStateManager");
        }
        session(sessionKey).player = playerStateManager;
        record(sessionKey, "player attached");
    }

    public synchronized void adStart(int sessionKey, String adId) throws ConvivaException {
        Session session = session(sessionKey);
        session.adId = adId;
        record(sessionKey, "ad start " + adId);
    }

    public synchronized void adEnd(int sessionKey) throws ConvivaException {
        Session session = session(sessionKey);
        if (session.adId != null) {
            record(sessionKey, "ad end " + session.adId);
            session.adId = null;
        }
    }

    public synchronized void reportError(int sessionKey, String errorMessage, ErrorSeverity severity) throws ConvivaException {
        session(sessionKey);
        record(sessionKey, "error " + severity + " " + errorMessage);
    }

    public synchronized void sendCustomEvent(int sessionKey, String eventName, Map<String, Object> attributes) throws ConvivaException {
        checkNotReleased();
        if (sessionKey != NO_SESSION_KEY) {
            session(sessionKey);
        }
        record(sessionKey, "event " + eventName + " " + (attributes == null ? "{}" : new HashMap<>(attributes)));
    }

    /** Everything recorded so far, oldest first, as "[sessionKey] what". */
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    /** Ends all sessions and releases the player state managers; the client refuses later calls. */
    public synchronized void release() throws ConvivaException {
        checkNotReleased();
        for (PlayerStateManager playerStateManager : mPlayerStateManagers) {
            playerStateManager.release();
        }
        mPlayerStateManagers.clear();
        mSessions.clear();
        mReleased = true;
    }

    private Session session(int sessionKey) throws ConvivaException {
        checkNotReleased();
        Session session = mSessions.get(sessionKey);
        if (session == null) {
            throw new ConvivaException("No session with key " + sessionKey);
        }
        return session;
    }

    private void checkNotReleased() throws ConvivaException {
        if (mReleased) {
            throw new ConvivaException("Client was released");
        }
    }

    private void record(int sessionKey, String what) {
        mEvents.add("[" + sessionKey + "] " + what);
    }

    private static final class Session {
        final Map<String, String> tags;
        PlayerStateManager player;
        String adId;

        Session(Map<String, String> customTags) {
            this.tags = customTags == null ? new HashMap<String, String>() : new HashMap<>(customTags);
        }
    }
}
