/*
 * Connects the device to a given Wi-Fi SSID and reports each stage through a Listener. Below
 * Android 10 it first asks LocationSettingsController to enable location, then turns Wi-Fi on,
 * saves a network configuration whose priority is above every other saved network, and calls
 * startConnectionCheck, which enables that network and polls isConnectedToTargetNetwork every 250
 * ms for up to 10 seconds. From Android 10 on it adds a network suggestion instead and waits for
 * the post-connection broadcast. The ssid, wpaKey, listener, connecting and connectedNetwork
 * fields are shared by these steps, and reset clears pending work between attempts.
 */
package velrato.android.virtuagym.data.wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Handler

import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.location.LocationSettingsController

import java.util.Collections

import javax.inject.Inject

import rx.Single
import rx.subscriptions.CompositeSubscription

class WifiConnectInteractor @Inject constructor() {

    /**
     * These fields are filled by field injection after construction, so every method here needs
     * injection to have run first; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var locationSettingsController: LocationSettingsController

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    /**
     * Copied into both the saved configuration and the suggestion; connect sets it to true on
     * every call.
     */
    var hiddenSsid = false

    /**
     * Read when each callback fires rather than when the work was scheduled, so a later connect
     * call redirects callbacks from earlier pending work to the new listener.
     */
    var listener: Listener? = null

    /**
     * The polling runnable posted by startConnectionCheck; reset uses it to cancel the poll and
     * sets it back to null.
     */
    var intervalCheck: Runnable? = null
    /**
     * Set to true once the configuration update starts and cleared by reset, so a connect call for
     * the same SSID in between does not rerun the setup.
     */
    var connecting = false
    /**
     * Set by isConnectedToTargetNetwork when it finds the target SSID; reset clears it.
     */
    var connectedNetwork: Network? = null

    /**
     * Holds the pending location request; cleared both before a new request and in reset.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Stored without quotes; quotes are added where a configuration or connection SSID is compared
     * or built.
     */
    var ssid: String = ""
    var wpaKey: String = ""

    fun connect(ssid: String, wpaKey: String, listener: Listener) {
        val previousSsid = this.ssid
        this.ssid = ssid
        this.hiddenSsid = true
        this.wpaKey = wpaKey
        this.listener = listener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A running attempt for the same SSID is kept; a call for another SSID starts over.
            if (connecting && previousSsid == ssid) {
                // Nothing todo. Just wait for the interval
            } else {
                reset()
            }

            // When this returns true, connectedNetwork has just been set, so success is reported
            // at once and the state is reset without touching location or Wi-Fi.
            if (isConnectedToTargetNetwork()) {
                Logger.logWithTag("Wifi : CONNECTION SUCCESSFUL!", "WIFI")
                this.listener?.let {
                    // The connected network must be known at this point
                    connectedNetwork!!
                    it.onConnected()
                }
                reset()
            } else {
                // A connect() call for the same SSID made while a previous attempt is still polling
                // does not start a second location, Wi-Fi and config sequence.
                if (!connecting) {
                    // Declared as a local function so that each attempt gets its own tries counter
                    // and updateConfig; it runs only after location has been enabled.
                    val enableWifi = fun() {

                        fun updateConfig() {

                            // Set here, not when connect starts, so the location and Wi-Fi
                            // enabling steps still run again if connect is called before this
                            // point.
                            connecting = true
                            this@WifiConnectInteractor.listener?.onUpdatingConfig()

                            Logger.logWithTag("Wifi : update wifi network config", "WIFI")

                            // Check for existing network config
                            val existingConfig = findConfiguration()

                            // Create the desired new config
                            val newConfig = WifiConfiguration().apply {
                                SSID = "\"" + this@WifiConnectInteractor.ssid + "\""
                                status = WifiConfiguration.Status.DISABLED
                            }

                            // Find the highest priority among existing networks
                            var priority = 0
                            // Example: saved priorities 3, 7 and 5 give a highest value of 7, so
                            // the new configuration gets 8.
                            wifiManager.configuredNetworks.forEach {
                                if (it.priority > priority) {
                                    priority = it.priority
                                }
                            }

                            priority += 1

                            // Example: three saved networks with a highest priority of 999998 make
                            // priority 999999, so they are sorted ascending, renumbered 0, 1 and
                            // 2, and the new configuration gets 3, keeping it above the others.
                            if (priority >= 999999) {
                                // Renumber the stored networks so the priorities stay small
                                val wifiConfigList = wifiManager.configuredNetworks
                                // Subtracting priorities orders them ascending, so the renumbering
                                // keeps each saved network's rank relative to the others.
                                Collections.sort(wifiConfigList) { o1, o2 ->
                                    o1.priority - o2.priority
                                }
                                val size = wifiConfigList.size
                                for (i in 0 until size) {
                                    val wConfig = wifiConfigList[i]
                                    wConfig.priority = i
                                    wifiManager.updateNetwork(wConfig)
                                }
                                priority = size
                            }

                            newConfig.priority = priority
                            newConfig.hiddenSSID = hiddenSsid

                            newConfig.allowedProtocols.clear()
                            newConfig.allowedKeyManagement.clear()
                            newConfig.allowedPairwiseCiphers.clear()
                            newConfig.allowedGroupCiphers.clear()
                            newConfig.allowedAuthAlgorithms.clear()

                            // An empty key selects an open network with no key management; any
                            // other value is treated as a WPA passphrase.
                            if (this@WifiConnectInteractor.wpaKey.isNotEmpty()) { // WPA

                                // The quotes mark the key as a text passphrase in
                                // WifiConfiguration, as opposed to a raw hexadecimal key.
                                newConfig.preSharedKey = "\"" + this@WifiConnectInteractor.wpaKey + "\""
                                newConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                                newConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                                newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                                newConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                                newConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                                newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                                newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                                newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                                newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                                newConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)

                            } else {// no password

                                newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                            }

                            if (existingConfig == null) {
                                // When a saved entry exists, newConfig is passed to updateNetwork
                                // with that entry's networkId.
                                wifiManager.addNetwork(newConfig)
                            } else {
                                newConfig.networkId = existingConfig.networkId
                                wifiManager.updateNetwork(newConfig)
                            }

                            // The configuration must be saved before this call, because
                            // startConnectionCheck looks it up again by SSID and reports
                            // onNoConfigFound if it is missing.
                            startConnectionCheck()
                        }

                        var tries = 0
                        Logger.logWithTag("Wifi : enabling wifi", "WIFI")
                        wifiManager.setWifiEnabled(true)
                        // Cancels an enable check still pending from an earlier attempt before the
                        // field is replaced, since a replaced runnable could no longer be removed.
                        wifiHandler.removeCallbacks(enableRunnable)
                        enableRunnable = Runnable {

                            if (wifiManager.isWifiEnabled) {
                                updateConfig()
                            } else {
                                // The enable check is reposted every 250 ms, up to 12 extra
                                // times. After that, the config is written anyway and the
                                // connection check decides the outcome.
                                if (tries < 12) {
                                    tries++
                                    Logger.logWithTag("Wifi : wait for wifi enabling", "WIFI")
                                    wifiHandler.postDelayed(enableRunnable, 250)
                                } else {
                                    Logger.logWithTag("Wifi : wifi enabling failed", "WIFI")
                                    updateConfig()
                                }
                            }
                        }
                        // The first check runs on the next handler turn; with 12 retries at 250 ms
                        // the wait for Wi-Fi is at most about 3 seconds.
                        wifiHandler.post(enableRunnable)
                    }

                    subscriptions.clear()
                    Logger.logWithTag("Wifi : enabling location", "WIFI")
                    // The emitter is passed to LocationSettingsController, and only a true result
                    // continues to enabling Wi-Fi; a false result only logs, so no listener
                    // callback follows and connecting stays false.
                    subscriptions.add(Single.create<Boolean> { locationSettingsController.enableLocation(it) }.subscribeOnSuccess { successful ->
                        if (successful) {
                            Logger.logWithTag("Wifi : enabling location successful", "WIFI")
                            enableWifi()
                        } else {
                            Logger.logWithTag("Wifi : enabling location failed", "WIFI")
                        }
                    })
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // OS >= Android 10
            if (!wifiManager.isWifiEnabled) {
                // On Android 10 and later the app does not turn Wi-Fi on itself, so the listener
                // is told and no suggestion is added.
                listener.onWifiDisabled()
                return
            }

            val suggestion =
                WifiNetworkSuggestion.Builder()
                    .setIsHiddenSsid(hiddenSsid)
                    .setSsid(this@WifiConnectInteractor.ssid)
                    .setWpa2Passphrase(this@WifiConnectInteractor.wpaKey)
                    .setIsAppInteractionRequired(true)
                    .build()

            // Returns an integer status code from WifiManager, which is only logged below and does
            // not change the flow.
            val status = wifiManager.addNetworkSuggestions(listOf(suggestion))
            // Reports the status through Logger.recordException on every call, including a
            // successful one, wrapped in NetworksSuggestionException.
            Logger.recordException(NetworksSuggestionException("WifiManager addNetworkSuggestions result: $status"))

            this.listener?.onSuggestionAdded()

            val intentFilter = IntentFilter(ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
            // Requiring app interaction on the suggestion is what makes the platform send this
            // post-connection broadcast to the app once it joins the suggested network.
            val broadcastReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    // The action is compared case-sensitively; any other action is ignored.
                    if (!intent.action.equals(ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION, false)) {
                        return
                    }

                    this@WifiConnectInteractor.listener?.onConnected()
                }
            }

            // A new receiver is registered on every connect call on this path.
            context.registerReceiver(broadcastReceiver, intentFilter)
        } else {
            listener.onUnsupportedVersion()
        }
    }

    var enableRunnable: Runnable = Runnable { }
    val wifiHandler = Handler()
    val intervalHandler = Handler()

    @SuppressLint("MissingPermission")
    fun startConnectionCheck() {
        val existingConfig = findConfiguration()
        if (existingConfig != null) {
            Logger.logWithTag("Wifi : enable network " + existingConfig.SSID, "WIFI")
            // Passing true asks the system to disable the other saved networks while it connects
            // to this one.
            wifiManager.disconnect()
            wifiManager.enableNetwork(existingConfig.networkId, true)

            // Now start interval checks to see if the target network gets connected
            Logger.logWithTag("Wifi : start interval check for connection", "WIFI")
            val startTime = System.currentTimeMillis()
            // If an interval check already exists, that runnable is reposted as it is, keeping the
            // start time it captured when it was created.
            intervalHandler.postDelayed(intervalCheck ?: run {
                object : Runnable {
                    override fun run() {
                        if (isConnectedToTargetNetwork()) {
                            Logger.logWithTag("Wifi : CONNECTION SUCCESSFUL!", "WIFI")
                            listener?.let {
                                connectedNetwork!!
                                it.onConnected()
                            }
                            reset()
                        } else {
                            // Together with the 250 ms delay, this gives about 40 checks before
                            // onDisconnected is reported and the state is reset.
                            if (System.currentTimeMillis() - startTime < 10000) {
                                intervalHandler.postDelayed(this, 250)
                            } else {
                                listener?.onDisconnected()
                                reset()
                            }
                        }
                    }

                }
            }.apply {
                intervalCheck = this
            }, 250)
        } else {
            Logger.logWithTag("Wifi : no config found", "WIFI")
            listener?.onNoConfigFound()
        }
    }

    /**
     * Cancels the pending location request and interval check and clears the connection state; a
     * pending enable check in wifiHandler is not removed here.
     */
    fun reset() {
        subscriptions.clear()
        if (intervalCheck != null) {
            intervalHandler.removeCallbacks(intervalCheck!!)
            intervalCheck = null
        }
        connecting = false
        connectedNetwork = null
    }

    @SuppressLint("MissingPermission")
    fun findConfiguration(): WifiConfiguration? {
        // Matches both the bare and the quoted SSID form; returns null when no entry matches or
        // when configuredNetworks is null.
        return wifiManager.configuredNetworks?.find {
            it.SSID != null && (it.SSID == ssid || it.SSID == "\"$ssid\"")
        }
    }

    @SuppressLint("MissingPermission")
    fun isConnectedToTargetNetwork(): Boolean {
        Logger.logWithTag("Wifi : -----------------------", "WIFI")
        if (wifiManager.isWifiEnabled) {
            // The first network with Wi-Fi transport decides the result, and the SSID is read from
            // WifiManager's current connection, which reports it in quotes.
            connectivityManager.allNetworks.forEach { network ->
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // Connected to wifi network
                    val currentSsid = wifiManager.connectionInfo.ssid
                    Logger.logWithTag("Wifi : ssid : $currentSsid", "WIFI")
                    return if (currentSsid == "\"$ssid\"") {
                        connectedNetwork = network
                        true
                    } else {
                        Logger.logWithTag("Wifi : connected to different network", "WIFI")
                        false
                    }
                }
            }
        }
        Logger.logWithTag("Wifi : no active wifi connection", "WIFI")
        return false
    }

    /**
     * Callbacks for each stage of an attempt; which of them can fire depends on the Android
     * version branch taken in connect.
     */
    interface Listener {

        fun onConnected()
        fun onDisconnected()
        fun onUpdatingConfig()
        fun onNoConfigFound()
        fun onUnsupportedVersion()
        fun onWifiDisabled()
        fun onSuggestionAdded()
    }

    /**
     * Carries the suggestion status text so it can be passed to Logger.recordException.
     */
    class NetworksSuggestionException(override val message: String) : Throwable(message)

    companion object
}
