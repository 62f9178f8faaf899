/*
 * Maps a hub's Wi-Fi working mode byte to AP, STA or AP_STA by declaration position, so
 * getInstance(1) yields STA and any value outside 0 to 2 yields null.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/**
 * wifi工作模式
 */
public enum WifiWorkingMode {
    AP(0), STA(1), AP_STA(2);


    private int val;

    WifiWorkingMode(int val) {
        this.val = val;
    }

    public static WifiWorkingMode getInstance(int index) {
        WifiWorkingMode[] modes = values();
        return index >= 0 && index < modes.length ? modes[index] : null;
    }

    public int getVal() {
        return val;
    }

    @Override
    public String toString() {
        return "WifiWorkingMode{" +
                "val=" + val +
                "} " + super.toString();
    }
}
