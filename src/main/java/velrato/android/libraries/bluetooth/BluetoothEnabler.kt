/*
 * Turns Bluetooth on, either directly through the adapter or through the system dialog.
 * enabledByApp records whether this object's own enableBluetooth call did it, and
 * disableIfEnabledByApp relies on that flag to switch it off again. When a callback is given, a
 * broadcast receiver registered at construction calls it on every switch to on, whoever caused it.
 * That receiver stays registered with the context until release is called. The adapter is looked
 * up on every use, not cached.
 */
package velrato.android.libraries.bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Switches Bluetooth on for the app, and off again only when the app was the one that switched it
 * on. [onBluetoothEnabled] runs each time Bluetooth turns on while this enabler listens.
 */
@SuppressLint("MissingPermission")
class BluetoothEnabler(
    private val context: Context,
    private val onBluetoothEnabled: (() -> Unit)? = null
) {

    /**
     * Set only after adapter.enable() accepted the request, even if the wait then times out;
     * cleared when disableIfEnabledByApp acts.
     */
    private var enabledByApp = false
    private var stateReceiver: BroadcastReceiver? = null

    private val bluetoothAdapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    init {
        if (onBluetoothEnabled != null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // ERROR is the fallback for a missing extra, so such broadcasts never match
                    // STATE_ON and are ignored.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    if (state == BluetoothAdapter.STATE_ON) {
                        onBluetoothEnabled.invoke()
                    }
                }
            }
            // The receiver stays registered with this context until release.
            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            stateReceiver = receiver
        }
    }

    fun isBluetoothEnabled(): Boolean = bluetoothAdapter?.isEnabled == true

    /**
     * For Java callers, this getter and the function above would both compile to
     * isBluetoothEnabled(), so the getter is given another JVM name.
     */
    @get:JvmName("isBluetoothEnabledValue")
    val isBluetoothEnabled: Boolean
        get() = isBluetoothEnabled()

    /**
     * Switches Bluetooth on when it is off and waits up to ten seconds for it.
     *
     * @return true when Bluetooth is on
     */
    suspend fun enableBluetooth(): Boolean {
        val adapter = bluetoothAdapter ?: return false
        if (adapter.isEnabled) {
            return true
        }
        // enable() only starts the switch; false means the request was refused and nothing
        // changed.
        @Suppress("DEPRECATION")
        if (!adapter.enable()) {
            return false
        }
        enabledByApp = true
        // Polls every 100 ms for at most 10 s, about 100 checks. On timeout withTimeoutOrNull
        // returns null, which becomes false, while enabledByApp stays true.
        return withTimeoutOrNull(ENABLE_TIMEOUT_MS) {
            while (!adapter.isEnabled) {
                delay(POLL_INTERVAL_MS)
            }
            true
        } ?: false
    }

    /** Asks the user to switch Bluetooth on, through the system dialog. */
    fun requestEnable() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Switches Bluetooth off again if this enabler switched it on. */
    fun disableIfEnabledByApp() {
        // The flag alone decides; whether Bluetooth is still on is not checked.
        if (enabledByApp) {
            @Suppress("DEPRECATION")
            bluetoothAdapter?.disable()
            enabledByApp = false
        }
    }

    /** Stops listening for Bluetooth turning on. */
    fun release() {
        // A second call does nothing because the field is cleared, and so does a call when no
        // callback was given at construction.
        stateReceiver?.let { context.unregisterReceiver(it) }
        stateReceiver = null
    }

    companion object {
        private const val ENABLE_TIMEOUT_MS = 10_000L
        private const val POLL_INTERVAL_MS = 100L
    }
}
