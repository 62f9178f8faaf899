/*
 * Receives the key of a fired timer, on the main thread, once per firing.
 */
package com.belnolix.devicelib.utils.timerEvent;

/** Told when a registered timer runs out. */
public interface TimerEventCallback {
    void onTimerEvent(TimerEventType eventType);
}
