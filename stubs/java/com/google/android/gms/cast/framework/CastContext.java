/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * One shared instance per process holds the session and the cast state.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Entry point of the cast framework. */
public final class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final Set<CastStateListener> castStateListeners = new LinkedHashSet<>();
    /** NO_DEVICES_AVAILABLE until a session has been started, then CONNECTED or NOT_CONNECTED. */
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    /** Never fails; the context is not used. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** Returns false: there is no device volume to handle the key. */
    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        return false;
    }

    /**
     * Unlike the library, there is no getCastState(): the state reaches callers only through
     * listeners, and they are told only of real changes.
     */
    void setCastState(int newState) {
        if (newState == castState) {
            return;
        }
        castState = newState;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(newState);
        }
    }
}
