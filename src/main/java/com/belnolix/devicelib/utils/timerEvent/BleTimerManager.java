/*
 * startTimer builds a TimerEventType key from a TimerPara and notes which callback is registered
 * for it now. It then posts a delayed check to the main-looper Handler. When the check runs, the
 * callback is removed and invoked only if the same callback object is still registered. The map is
 * public; startTimer guards its own reads and its removal with the class lock.
 */
package com.belnolix.devicelib.utils.timerEvent;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The device library's timers (command timeouts, retries): each event type has one callback, run on
 * the main thread when its timer runs out, unless the event was registered again meanwhile.
 */
public class BleTimerManager {
    public static final Map<TimerEventType, TimerEventCallback> timerEventCallbacks = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** A timer: the event it fires for and how long it runs. */
    public static class TimerPara {
        public final TimerEventPara timerEventPara = new TimerEventPara();
        public final TimerTimePara timerPara = new TimerTimePara();
    }

    public static class TimerEventPara {
        public int timerEventLength;
        public int timerEventType;
        public int timerEventType2;
        public Object timerEventObject;
    }

    public static class TimerTimePara {
        /** Milliseconds. */
        public int TimerTimeLength;
    }

    public static void startTimer(TimerPara para) {
        final TimerEventPara event = para.timerEventPara;
        // A new key on each call; finding the entry depends on how TimerEventType compares keys.
        final TimerEventType eventType = new TimerEventType(event.timerEventLength, event.timerEventType, event.timerEventType2, event.timerEventObject);
        final TimerEventCallback registered;
        synchronized (BleTimerManager.class) {
            // Snapshot taken at the start. If a different callback object is put under the key
            // before the delay ends, the identity check below drops this timer.
            registered = timerEventCallbacks.get(eventType);
        }
        // The delay is in milliseconds, and the runnable runs on the main thread. A zero or
        // negative length runs it as soon as the looper gets to it.
        HANDLER.postDelayed(() -> {
            TimerEventCallback callback;
            synchronized (BleTimerManager.class) {
                callback = timerEventCallbacks.get(eventType);
                // Reference comparison, not equals: the same object re-put still fires, but a
                // replaced one does not. If nothing was registered at the start, the timer never
                // fires.
                if (callback != registered || callback == null) {
                    return;
                }
                // Removed under the lock before the call, so a second timer for the same key finds
                // nothing and returns. The callback itself runs outside the lock.
                timerEventCallbacks.remove(eventType);
            }
            callback.onTimerEvent(eventType);
        }, para.timerPara.TimerTimeLength);
    }
}
