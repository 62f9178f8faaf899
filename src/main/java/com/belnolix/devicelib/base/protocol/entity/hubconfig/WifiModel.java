/*
 * Lists hub Wi-Fi module models with their numeric codes.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public enum WifiModel {
    G2(0x0),
    A21(0x01),
    D2(0x02),
    ;

    private int val;

    WifiModel(int val) {
        this.val = val;
    }

    public static WifiModel getInstance(int id) {
        WifiModel[] sos = WifiModel.values();
        // Indexes by position, which matches val here: 1 gives A21, and 3 or any negative id gives
        // null.
        if (id >= 0 && id < sos.length) {
            return sos[id];
        } else {
            return null;
        }
    }

    public int getVal() {
        return val;
    }

    @Override
    public String toString() {
        return "WifiModel{" +
                "val=" + val +
                "} " + super.toString();
    }
}
