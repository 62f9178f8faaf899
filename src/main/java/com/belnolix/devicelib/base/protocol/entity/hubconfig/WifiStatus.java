/*
 * Pairs a hub's Wi-Fi configuration state with its connection state as one immutable value, and
 * defines the two enums that turn single protocol bytes into those states. Each getInstance looks
 * a byte up by declaration position and returns null when it is out of range, so callers must
 * check both fields for null.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/**
 * wifi状态
 */
public class WifiStatus {
    /**
     * wifi config state.
     */
    public final WifiConfigStatus configStatus;
    /**
     * wifi connection state.
     */
    public final WifiConnectionStatus connectionStatus;

    public WifiStatus(WifiConfigStatus wifiConfigStatus, WifiConnectionStatus wifiConnectionStatus) {
        this.configStatus = wifiConfigStatus;
        this.connectionStatus = wifiConnectionStatus;
    }

    @Override
    public final String toString() {
        return "WifiStatus{" +
                "wifiConfigStatus=" + configStatus +
                ", wifiConnectionStatus=" + connectionStatus +
                '}';
    }

    /**
     * wifi configuration state.
     */
    public enum WifiConfigStatus {
        /**
         * Declaration order matters: getInstance indexes values() by position, and each val equals
         * its position, so getInstance(2) gives ConfigureFailed and getInstance(4) gives null.
         */
        Idle(0), Busy(1), ConfigureFailed(2), ConfigureSuccess(3);

        private int val;

        WifiConfigStatus(int val) {
            this.val = val;
        }

        public static WifiConfigStatus getInstance(int index) {
            WifiConfigStatus[] statuses = values();
            return index >= 0 && index < statuses.length ? statuses[index] : null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "WifiConfigStatus{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    /**
     * wifi connect state.
     */
    public enum WifiConnectionStatus {
        /**
         * Uses the same position-based lookup as WifiConfigStatus, so a byte of 1 yields CONNECTED
         * and a byte of 2 yields null.
         */
        UNCONNECTED(0), CONNECTED(1);
        private int val;

        WifiConnectionStatus(int val) {
            this.val = val;
        }

        public static WifiConnectionStatus getInstance(int index) {
            WifiConnectionStatus[] statuses = values();
            return index >= 0 && index < statuses.length ? statuses[index] : null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "WifiConnectionStatus{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }
}
