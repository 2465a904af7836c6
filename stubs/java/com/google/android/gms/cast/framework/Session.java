/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * A session is connected from SessionManager.startSession until endCurrentSession.
 */
package com.google.android.gms.cast.framework;

/** Base of the sessions SessionManager runs. */
public abstract class Session {
    private final String sessionId;
    private boolean connected;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getSessionId() {
        return sessionId;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
