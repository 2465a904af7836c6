/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 */
package com.google.android.gms.cast.framework;

/** The cast states that CastContext reports. */
public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
