package app.compose.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.utils.QNLogUtils;

/** Follows the Bluetooth adapter's state for the scale SDK. */
public class BluetoothStateReceiver extends BroadcastReceiver {
    public volatile int state = BluetoothAdapter.STATE_OFF;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            QNLogUtils.log("BluetoothStateReceiver", "bluetooth state " + state);
        }
    }
}
