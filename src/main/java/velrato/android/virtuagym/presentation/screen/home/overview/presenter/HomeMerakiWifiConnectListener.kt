/*
 * Wifi-connect listener for the home presenter. Each callback becomes one call on the view: a
 * plain message, a progress message, a suggestion-created message or a location permission
 * request. Texts come from string resources, looked up through the presenter's resource retriever
 * when the callback fires.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import velrato.android.virtuagym.data.wifi.WifiConnectInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Maps each wifi connect outcome from the Meraki deeplink to a message or action on the home view.
 */
class HomeMerakiWifiConnectListener(private val presenter: HomePresenter) : WifiConnectInteractor.Listener {
    override fun onWifiDisabled() {
        presenter.view.showMessage(presenter.resourceRetriever.getString(R.string.wifi_please_enable))
    }

    override fun onUpdatingConfig() {
        // Connecting is the only outcome shown through the progress variant of the message.
        presenter.view.showProgressMessage(presenter.resourceRetriever.getString(R.string.wifi_connecting))
    }

    override fun onSuggestionAdded() {
        // The suggestion outcome goes through its own view method rather than the plain
        // showMessage.
        presenter.view.showSuggestionCreatedMessage(presenter.resourceRetriever.getString(R.string.wifi_suggestion_created))
    }

    override fun onNoConfigFound() {
        presenter.view.showMessage(presenter.resourceRetriever.getString(R.string.wifi_connection_error))
    }

    override fun onConnected() {
        presenter.view.showMessage(presenter.resourceRetriever.getString(R.string.wifi_connected))
    }

    /**
     * A disconnect does not show a message. It asks the view for the location permission instead.
     */
    override fun onDisconnected() {
        presenter.view.requestLocationPermission()
    }

    /**
     * An unsupported platform version is reported with the message that the feature requires
     * Android 5.
     */
    override fun onUnsupportedVersion() {
        presenter.view.showMessage(presenter.resourceRetriever.getString(R.string.feature_requires_android_5))
    }
}
