/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * startSession connects at once to the one stand-in device; nothing fails or is resumed.
 */
package com.google.android.gms.cast.framework;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Starts and ends the cast session and tells the registered listeners. */
public final class SessionManager {
    private final CastContext castContext;
    private final Map<SessionManagerListener<?>, Class<?>> listeners = new LinkedHashMap<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /** The connected session, or null when there is none. */
    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public <T extends Session> void addSessionManagerListener(
            SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.put(listener, sessionClass);
    }

    public <T extends Session> void removeSessionManagerListener(
            SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** Connects a new session to the device. */
    public void startSession(Intent intent) {
        // Joining while connected keeps the running session and its queue.
        if (currentSession != null) {
            return;
        }
        // The id comes from a local counter, where the cast framework takes it from the receiver
        // application.
        CastSession session = new CastSession("stand-in-session-" + (++sessionCount));
        notifyListeners(session, listener -> listener.onSessionStarting(session));
        session.setConnected(true);
        currentSession = session;
        notifyListeners(session, listener -> listener.onSessionStarted(session, session.getSessionId()));
        castContext.setCastState(CastState.CONNECTED);
    }

    /** Disconnects the current session, if any. */
    public void endCurrentSession(boolean stopCasting) {
        // stopCasting is not read here: in the cast framework true also stops the receiver
        // application and false leaves it running, while this stub disconnects the same way in
        // both cases.
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        notifyListeners(session, listener -> listener.onSessionEnding(session));
        session.setConnected(false);
        currentSession = null;
        notifyListeners(session, listener -> listener.onSessionEnded(session, 0));
        castContext.setCastState(CastState.NOT_CONNECTED);
    }

    // A copy is walked, as listeners may unregister while they are told.
    @SuppressWarnings("unchecked")
    private void notifyListeners(Session session, Consumer<SessionManagerListener<Session>> event) {
        for (Map.Entry<SessionManagerListener<?>, Class<?>> entry : new ArrayList<>(listeners.entrySet())) {
            if (entry.getValue().isInstance(session)) {
                event.accept((SessionManagerListener<Session>) entry.getKey());
            }
        }
    }
}
