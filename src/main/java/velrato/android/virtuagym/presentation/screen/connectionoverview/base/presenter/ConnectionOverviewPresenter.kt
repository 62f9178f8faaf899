/*
 * Builds the connection list for the currently selected filter and hands it to the view.
 * updateItems reads the selection from filterItems rather than from the view, takes the matching
 * items from the injected model, calls the user connection presenter on them to fill in link
 * status, then passes the result to the view. filterItems and view are lateinit and must both be
 * assigned before updateItems runs, or it throws.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListSupportedDevicesItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.NeoHealthBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.presenter.NeoHealthConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.GoogleFitConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.UserConnectionOverviewPresenter

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class ConnectionOverviewPresenter @Inject constructor() : ScreenPresenter() {
    @Inject
    lateinit var model: ConnectionOverviewModel
    @Inject
    lateinit var neoHealthGoServiceBus: NeoHealthGoServiceBus
    @Inject
    lateinit var neoHealthBus: NeoHealthBus
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var view: View
    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var googleFitConnectionOverviewPresenter: GoogleFitConnectionOverviewPresenter

    @Inject
    lateinit var neoHealthConnectionOverviewPresenter: NeoHealthConnectionOverviewPresenter

    @Inject
    lateinit var userConnectionOverviewPresenter: UserConnectionOverviewPresenter


    /**
     * Filter entries in display order; the first one with selected set decides which list
     * updateItems builds.
     */
    lateinit var filterItems: ArrayList<ConnectionListFilterItem>

    interface View {
        val selectedFilter: ConnectionListFilterItem.ConnectionFilter?

        fun showItems(items: ArrayList<ConnectionListItem>)
        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int)
        fun showEmptyState()
        fun updateFilters(filters: List<ConnectionListFilterItem>)
        fun showBleScanner(dialog: BLEDeviceScannerDialog)
        fun showOnyxScanner(dialog: OnyxSeDeviceScannerDialog)
        fun hideProgress()
    }

    fun updateItems() {
        // Only the first selected entry counts, so with SCALES and EXTERNAL_CONNECTIONS both
        // selected, SCALES wins; with none selected, the null branch yields an empty list.
        val items: List<ConnectionListItem> = when (filterItems.firstOrNull { it.selected }?.filter) {
            ConnectionListFilterItem.ConnectionFilter.HEART_RATE_MONITORS -> {
                // Copied into a mutable list so the supported devices row can be appended without
                // changing the list the model returned.
                val itemsList = model.getHeartRateMonitorItems().toMutableList()

                // Offer the supported devices entry when any third-party device is available
                if (with(model.getDeviceOverviewModel()) { listOf(polarDevice, garminDevice, myzoneDevice, otherOpenBluetoothDevice) }.any { it.isAvailable }) {
                    // Added at most once, at the end, if any of the four third-party devices
                    // reports isAvailable; for example, only garminDevice being available still
                    // adds it.
                    itemsList += ConnectionListSupportedDevicesItem()
                }

                itemsList
            }
            ConnectionListFilterItem.ConnectionFilter.SCALES -> model.getScaleItems()
            ConnectionListFilterItem.ConnectionFilter.EXTERNAL_CONNECTIONS -> model.getExternalConnectionItems()

            null -> emptyList()
        }

        // Called with the same list before showItems, so any link status it sets on the items is
        // in place when the view draws them.
        userConnectionOverviewPresenter.populateListWithLinkStatus(items)

        // The view takes an ArrayList, so the items are copied into one.
        view.showItems(ArrayList<ConnectionListItem>(items))
    }

}
