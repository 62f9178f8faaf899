/*
 * Registers a timer task by copying the event type's fields into a BleTimerManager.TimerPara,
 * storing the callback keyed by that event type, and then starting the timer.
 */
package com.belnolix.devicelib.utils.timerEvent;

import com.belnolix.devicelib.utils.LogUtils;

public class BleTimerUtil {



    public static void registerTimerEvent(TimerEventType eventType, int timerTime, TimerEventCallback timerEventCallback) {
        BleTimerManager.TimerPara bleTimerPara = new BleTimerManager.TimerPara();
        bleTimerPara.timerEventPara.timerEventLength = eventType.eventLen;
        bleTimerPara.timerEventPara.timerEventType = eventType.eventType1;
        bleTimerPara.timerEventPara.timerEventType2 = eventType.eventType2;
        bleTimerPara.timerEventPara.timerEventObject = eventType.eventObject;
        bleTimerPara.timerPara.TimerTimeLength = timerTime;
        LogUtils.logDebug("BleTimerUtil", "定时任务", "开启任务  " + "线程名 ==" + Thread.currentThread().getName());
        // Locked on BleTimerManager.class; a key equal in all four TimerEventType fields replaces
        // the earlier callback, which put returns.
        synchronized (BleTimerManager.class) {
            TimerEventCallback callback = BleTimerManager.timerEventCallbacks.put(eventType, timerEventCallback);
            if (callback != null) {
                LogUtils.logWarn("BleTimerManager", "定时任务", "替换已有的定时任务  " + eventType.toString());
            } else {
                LogUtils.logInfo("BleTimerManager", "定时任务", "新的定时任务  " + eventType.toString());
            }
        }
        // By this point the callback is already in the map when the timer starts.
        BleTimerManager.startTimer(bleTimerPara);

    }



}
