/*
 * Runs Bluetooth LE scans keyed by a caller's tag, keeping each tag's ScanCallback in a static map
 * so b can stop it. a stops any scan under the tag, checks the adapter and permission, then starts
 * a callback that turns each result into a QNBleDevice and broadcasts it locally. Failures and
 * scan start and stop are broadcast too. Both entry points are synchronized on the class, which
 * the failure callback also locks when it drops its entry.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.compose.ui.DeviceDiscoveryReceiver;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.qn.device.out.QNBleDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's BLE scan, one per tag: each device seen is broadcast locally as "action_device_appear"
 * with a QNBleDevice, which DeviceDiscoveryReceiver hands to the app's discovery listener.
 */
public class BleScanService {
    public static final int SCAN_FAIL_NO_ADAPTER = 1;
    public static final int SCAN_FAIL_NO_PERMISSION = 2;

    /**
     * Maps each tag to its running callback; a tag has at most one entry because a always calls b
     * first.
     */
    private static final Map<String, ScanCallback> SCANS = new HashMap<>();

    /**
     * Starts the scan under the tag. Without noLocationNeeded (Android 12's scan permission) the
     * location permission is required, as Android asks for scanning.
     */
    public static synchronized void a(final Context context, final String tag, boolean noLocationNeeded) {
        b(context, tag);
        BluetoothLeScanner scanner = scanner(context);
        // Null when there is no Bluetooth service or adapter, or when the adapter is off; all
        // three report code 1.
        if (scanner == null) {
            fail(context, SCAN_FAIL_NO_ADAPTER);
            return;
        }
        // Example: with noLocationNeeded false and fine location not granted, code 2 is broadcast
        // and no scan starts.
        if (!noLocationNeeded && !BleUtils.d(context, "android.permission.ACCESS_FINE_LOCATION")) {
            fail(context, SCAN_FAIL_NO_PERMISSION);
            return;
        }
        // Read once here, so a config change applies from the next start.
        final boolean onlyScales = ScanConfigManager.b().a.onlyScales;
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                ScanRecord record = result.getScanRecord();
                byte[] manufacturerData = null;
                if (record != null) {
                    SparseArray<byte[]> data = record.getManufacturerSpecificData();
                    if (data != null && data.size() > 0) {
                        // Only the first manufacturer entry is used; the platform keys these
                        // entries by company id, so the bytes exclude it.
                        manufacturerData = data.valueAt(0);
                    }
                }
                // With onlyScales set, adverts with no manufacturer data or fewer than two bytes
                // are dropped; otherwise every device is reported.
                if (onlyScales && (manufacturerData == null || manufacturerData.length < 2)) {
                    return;
                }
                ScanResult scanResult = new ScanResult(result.getDevice(), result.getRssi(),
                        new ScanResult.ScanRecord(record == null ? null : record.getDeviceName(), manufacturerData));
                QNBleDevice device = new QNBleDevice();
                device.mac = scanResult.getMac();
                device.bluetoothName = scanResult.scanRecord.deviceName;
                if (device.bluetoothName != null) {
                    // When no name is advertised, name keeps whatever QNBleDevice sets.
                    device.name = device.bluetoothName;
                }
                device.rssi = scanResult.rssi;
                device.modeId = ScaleBleUtils.getModeId(scanResult);
                Intent intent = new Intent("action_device_appear");
                intent.putExtra(DeviceDiscoveryReceiver.EXTRA_DEVICE, device);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onScanFailed(int errorCode) {
                synchronized (BleScanService.class) {
                    // The entry is dropped, so a later b for this tag finds nothing and broadcasts
                    // no stop.
                    SCANS.remove(tag);
                }
                fail(context, errorCode);
            }
        };
        // Registered before startScan, so b can stop it even if results arrive at once.
        SCANS.put(tag, callback);
        scanner.startScan(callback);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_start_scan"));
    }

    /** Stops the scan under the tag, if one runs. */
    public static synchronized void b(Context context, String tag) {
        // Unknown tags return silently without a stop broadcast.
        ScanCallback callback = SCANS.remove(tag);
        if (callback == null) {
            return;
        }
        BluetoothLeScanner scanner = scanner(context);
        // With the adapter off, the scan is not stopped explicitly, but the entry is still removed
        // and the stop still broadcast.
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_stop_scan"));
    }

    private static void fail(Context context, int code) {
        Intent intent = new Intent("action_scan_fail");
        intent.putExtra(DeviceDiscoveryReceiver.EXTRA_SCAN_FAIL_CODE, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static BluetoothLeScanner scanner(Context context) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
