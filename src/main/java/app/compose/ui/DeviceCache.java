package app.compose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps the last connection event the scale SDK broadcast for each device address. */
public class DeviceCache extends BroadcastReceiver {
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";

    public final ConcurrentHashMap<String, String> lastEvents = new ConcurrentHashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String mac = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        if (mac != null) {
            lastEvents.put(mac, intent.getAction());
        }
    }
}
