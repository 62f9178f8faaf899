/*
 * An SDK-side copy of one scan result, built by BleScanService from the platform result and passed
 * to ScaleBleUtils.getModeId.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;

/** One advertisement seen while scanning: the device, its signal and its parsed scan record. */
public class ScanResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final ScanRecord scanRecord;

    public ScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getMac() {
        // Null when no device was given; otherwise the device's Bluetooth address.
        return device == null ? null : device.getAddress();
    }

    /** The advertised name and the manufacturer data (company id dropped). */
    public static class ScanRecord {
        /**
         * Either field may be null when the advertisement had no name or no manufacturer data.
         */
        public final String deviceName;
        public final byte[] manufacturerData;

        public ScanRecord(String deviceName, byte[] manufacturerData) {
            this.deviceName = deviceName;
            this.manufacturerData = manufacturerData;
        }
    }
}
