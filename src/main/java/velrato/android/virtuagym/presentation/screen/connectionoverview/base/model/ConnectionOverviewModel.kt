/*
 * Gathers the Bluetooth devices and external connections the user can see and wraps them as list
 * items for the connections screens. Device lists come from the injected
 * ConnectionDeviceOverviewModel and external connections from ExternalConnectionOverviewModel.
 * Both are field-injected, so they must be set before any method is called. Nothing is cached:
 * every call rebuilds its list from the injected models, so results reflect availability at call
 * time.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.ExternalConnectionOverviewModel
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.FitbitConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.LifeFitnessConnectionListItem
import javax.inject.Inject

/**
 * The connections the user can see: Bluetooth devices (heart-rate monitors and scales) and
 * external app connections (Google Fit, Fitbit, Life Fitness), each only when available to
 * the user, as list items for the overview screen and the home "me" devices widget.
 */
class ConnectionOverviewModel @Inject constructor() {

    /**
     * JvmName renames the property's generated getter to getDeviceOverviewModelValue, because
     * otherwise it would have the same JVM signature as the explicit getDeviceOverviewModel()
     * below and would not compile.
     */
    @get:JvmName("getDeviceOverviewModelValue")
    @Inject lateinit var deviceOverviewModel: ConnectionDeviceOverviewModel
    @Inject lateinit var externalConnectionOverviewModel: ExternalConnectionOverviewModel

    fun getDeviceOverviewModel(): ConnectionDeviceOverviewModel = deviceOverviewModel

    fun getHeartRateMonitors(): List<BluetoothDevice> = deviceOverviewModel.getHeartRateMonitors()

    fun getScales(): List<BluetoothDevice> = deviceOverviewModel.getScales()

    fun getExternalConnections(): List<ConnectionListItem> = getExternalConnectionItems()

    /**
     * Each device becomes a new BluetoothDeviceConnectionListItem, in the order the device model
     * returns them.
     */
    fun getHeartRateMonitorItems(): List<ConnectionListItem> = getHeartRateMonitors().map { BluetoothDeviceConnectionListItem(it) }

    fun getScaleItems(): List<ConnectionListItem> = getScales().map { BluetoothDeviceConnectionListItem(it) }

    /**
     * Items are added in the fixed order googleFit, fitbit, lifeFitness, each only when its
     * isAvailable is true; with none available the result is an empty list. getExternalConnections
     * and items both return this same construction.
     */
    fun getExternalConnectionItems(): List<ConnectionListItem> = with(externalConnectionOverviewModel) {
        val items = ArrayList<ConnectionListItem>()
        if (googleFit.isAvailable) items += GoogleFitConnectionListItem(googleFit)
        if (fitbit.isAvailable) items += FitbitConnectionListItem(fitbit)
        if (lifeFitness.isAvailable) items += LifeFitnessConnectionListItem(lifeFitness)
        items
    }

    // Settings lists the connections entry only when one of these three is not empty.
    fun getDeviceConnections(): List<BluetoothDevice> = deviceOverviewModel.getDevices()

    /**
     * getAppConnections and getServiceConnections split the same list by item class, so together
     * they hold every external item once. For example, with all three available, apps get two
     * items and services get one.
     */
    fun getAppConnections(): List<ConnectionListItem> = getExternalConnections().filter { it !is GoogleFitConnectionListItem }

    fun getServiceConnections(): List<ConnectionListItem> = getExternalConnections().filter { it is GoogleFitConnectionListItem }

    /**
     * The external connection items; the home widget shows the enabled ones before the linked
     * devices.
     */
    val items: List<ConnectionListItem>
        get() = getExternalConnectionItems()

    /**
     * The linked devices.
     */
    val connectedItems: List<ConnectionListItem>
        get() = deviceOverviewModel.getConnectedDevices().map { BluetoothDeviceConnectionListItem(it) }

    /**
     * Available devices that are not linked yet, suggested to the user.
     */
    val suggestedItems: List<ConnectionListItem>
        get() = deviceOverviewModel.getDevices().filter { !it.hasMacAddress() }.map { BluetoothDeviceConnectionListItem(it) }
}
