/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 */
package com.google.android.gms.cast.framework;

/** Told by CastContext about every change of its cast state. */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
