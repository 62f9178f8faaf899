package app.compose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.QNBleDevice;

/** Hands the scan broadcasts of the scale SDK to the app's discovery listener, on the handler. */
public class DeviceDiscoveryReceiver extends BroadcastReceiver {
    public static final String EXTRA_DEVICE = "extra_device";
    public static final String EXTRA_SCAN_FAIL_CODE = "extra_scan_fail_code";

    public final QNBleDeviceDiscoveryListener listener;
    public final Handler handler;
    public final Context context;
    /** Stops the SDK's scan when the configured scan time is over; posted when a scan starts. */
    public final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            BleScanService.b(context, "qn-sdk-scan");
        }
    };

    public DeviceDiscoveryReceiver(QNBleDeviceDiscoveryListener listener, Handler handler, Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "action_device_appear": {
                final QNBleDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
                post(() -> {
                    if (device != null) listener.onDeviceDiscover(device);
                });
                break;
            }
            case "action_start_scan":
                long scanOutTime = ScanConfigManager.b().a.scanOutTime;
                if (handler != null) {
                    handler.removeCallbacks(scanTimeout);
                }
                if (scanOutTime > 0 && handler != null) {
                    handler.postDelayed(scanTimeout, scanOutTime);
                }
                post(listener::a);
                break;
            case "action_stop_scan":
                if (handler != null) {
                    handler.removeCallbacks(scanTimeout);
                }
                post(listener::onStopScan);
                break;
            case "action_scan_fail": {
                final int code = intent.getIntExtra(EXTRA_SCAN_FAIL_CODE, 0);
                post(() -> listener.onScanFail(code));
                break;
            }
            default:
                break;
        }
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
