/*
 * Asks ConnectivityManager for the active network and its capabilities on every call, with nothing
 * cached; every other member forwards to isConnected().
 */
package velrato.android.common.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject

/**
 * Tells whether the device has a network connection with internet capability.
 */
class NetworkDetector @Inject constructor() {

    @Inject
    lateinit var context: Context

    /**
     * Each lookup that finds nothing gives false: no ConnectivityManager, no active network, or no
     * capabilities for that network.
     */
    fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Checks NET_CAPABILITY_INTERNET, not NET_CAPABILITY_VALIDATED, so it reports what the
        // network declares rather than a tested connection.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Renamed on the JVM so the property getter does not clash with the isConnected() function;
     * the other ...Value renames serve the same purpose.
     */
    @get:JvmName("isConnectedValue")
    val isConnected: Boolean
        get() = isConnected()

    fun isNetworkAvailable(): Boolean = isConnected()

    @get:JvmName("isNetworkAvailableValue")
    val isNetworkAvailable: Boolean
        get() = isConnected()

    fun isOnline(): Boolean = isConnected()

    @get:JvmName("isOnlineValue")
    val isOnline: Boolean
        get() = isConnected()

    fun isNetworkConnected(): Boolean = isConnected()

    fun isConnectedToInternet(): Boolean = isConnected()

    fun available(): Boolean = isConnected()
}
