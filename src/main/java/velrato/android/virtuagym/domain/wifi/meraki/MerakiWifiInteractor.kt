/*
 * Connects to a Wi-Fi network by SSID through WifiConnectInteractor, reading the WPA key from
 * string resources according to the user's pro status. The listener passed to connect is also kept
 * in a field until destroy clears it and resets the delegate.
 */
package velrato.android.virtuagym.domain.wifi.meraki

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.data.wifi.WifiConnectInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class MerakiWifiInteractor @Inject constructor() {
    @Inject
    lateinit var wifiConnectInteractor: WifiConnectInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Set by connect and null again after destroy.
     */
    var listener: WifiConnectInteractor.Listener? = null

    /**
     * Joins the club network named by the deeplink; pro users get the pro network key.
     */
    fun connect(ssid: String, listener: WifiConnectInteractor.Listener) {
        this.listener = listener
        val keyResId = if (userDetails.isPro()) R.string.wifi_wpa_key_pro else R.string.wifi_wpa_key
        wifiConnectInteractor.connect(ssid, resourceRetriever.getString(keyResId), listener)
    }

    fun destroy() {
        listener = null
        wifiConnectInteractor.reset()
    }
}
