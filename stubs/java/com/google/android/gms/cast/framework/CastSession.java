/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * Each session has its own remote player, which starts with an empty queue.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** A session with the one stand-in cast device. */
public final class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(String sessionId) {
        super(sessionId);
    }

    /** The device's player, or null when the session is not connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
