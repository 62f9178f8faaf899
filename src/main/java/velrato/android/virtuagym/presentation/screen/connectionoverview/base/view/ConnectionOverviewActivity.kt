/*
 * Shows the user's connected Bluetooth devices, Google Fit and other external connections as one
 * list, with optional filter buttons on top. ConnectionOverviewPresenter holds the model, the
 * filter state and three sub-presenters (neo health devices, Google Fit, user connections), and
 * this activity serves as the View for all of them. In onCreate, injection must come first, then
 * the adapter listeners, then `presenter.view`, because the filter setup reads and renders through
 * `presenter.view`. Every click path ends in `presenter.updateItems()`, and so do the bus events
 * subscribed in onResume. The presenter's subscriptions are cleared in onPause and added again on
 * each resume.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyNavigationBarPadding
import velrato.android.common.extensions.elevateOnScroll
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.makeTransparentWithWhiteText
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem.ConnectionFilter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.NeoHealthBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.GoogleFitConnectionListener
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.GoogleFitConnectionItemDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_connection_overview.*
import javax.inject.Inject

class ConnectionOverviewActivity : BaseActivity(), ConnectionOverviewPresenter.View {

    /**
     * Filled by the injection call in onCreate; being lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ConnectionOverviewPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var adapter: ConnectionOverviewAdapter

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    /**
     * Read once, on first access, from the "preselected_filter" intent extra; the nullable cast
     * gives null when the extra is absent, so the screen then falls back to the first available
     * filter.
     */
    private val preselectedConnectionFilter by lazy {
        intent.getSerializableExtra("preselected_filter") as ConnectionFilter?
    }

    /**
     * Exposes the intent's filter to the presenter; onCreate reads it back through
     * `presenter.view` when choosing the initial selection.
     */
    override val selectedFilter: ConnectionFilter?
        get() = preselectedConnectionFilter

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_connection_overview)
        // Must run after setContentView and before any use of the lateinit fields below.
        Injector.get(this).injectConnectionOverviewActivity(this)

        setSupportActionBar(toolbar)
        // The `!!` holds because setSupportActionBar was just given the toolbar.
        supportActionBar!!.setTitle(R.string.my_devices)
        displayBackArrow(toolbar)
        toolbar.makeTransparentWithWhiteText()
        connection_list.elevateOnScroll(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        connection_list.layoutManager = LinearLayoutManager(this)

        // getDimension returns pixels as a float; toInt truncates any fraction before it is used
        // as the vertical gap between rows.
        val itemSpacing = resources.getDimension(R.dimen.content_spacing).toInt()
        connection_list.addItemDecoration(VerticalSpaceItemDecoration(itemSpacing, false))

        // Only BluetoothDeviceConnectionListItem rows react; clicks on other item types pass
        // through these callbacks without effect.
        adapter.deviceItemListener = object : ConnectionDeviceItemDelegateAdapter.Listener {
            override fun onPrimaryButtonClicked(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.neoHealthConnectionOverviewPresenter.navigateToDevice(item.device)
                }
            }

            override fun onSettingsClicked(item: ConnectionListItem) {
                (item as? BluetoothDeviceConnectionListItem)?.let {
                    presenter.neoHealthConnectionOverviewPresenter.navigator.openDeviceSettings(it.device)
                }
            }

            override fun onCardClicked(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    // A device that is neither supported nor has a MAC address gets the
                    // unable-to-connect message dialog; any other device goes through the
                    // presenter's location-permission check. Both branches then refresh the list.
                    if (!item.device.isSupported && !item.device.hasMacAddress()) {
                        presenter.view.notifyItemRangeChanged(R.string.unable_to_connect, R.string.error_need_ble_support_to_connect)
                        presenter.updateItems()
                    } else {
                        presenter.neoHealthConnectionOverviewPresenter.requestLocationPermissionIfNeeded(item)
                        presenter.updateItems()
                    }
                }
            }

            override fun onConnectClicked(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.neoHealthConnectionOverviewPresenter.navigateToDevice(item.device)
                }
            }
        }

        adapter.googleFitItemListener = object : GoogleFitConnectionItemDelegateAdapter.Listener {
            override fun onTipClicked() {
                // Stores the tip as dismissed, so later renders of the Google Fit item can read
                // the flag.
                VelratoAppBase.prefs.setBoolean("google_fit.tip_enabled", false)
            }

            override fun onGoogleSignInClicked() {
                presenter.googleFitConnectionOverviewPresenter.apply {
                    // The listener wraps the Google Fit sub-presenter and is handed to the
                    // disclosure dialog, so the sign-in flow only continues through it.
                    googleFitInteractor.showDisclosureInfoDialog(GoogleFitConnectionListener(this))
                }
            }

            override fun onDisableClicked() {
                with(presenter.googleFitConnectionOverviewPresenter) {
                    // configureFitness runs before the preference is set to false, and the list is
                    // refreshed last so the Google Fit row shows the new state.
                    googleFitInteractor.googleFitClient.configureFitness()
                    VelratoAppBase.prefs.setBoolean("google_fit.connection_enabled", false)
                    presenter.updateItems()
                }
            }
        }

        adapter.userConnectionItemListener = UserConnectionClickListener(this)
        adapter.supportedDevicesItemListener = SupportedDevicesClickListener(this)

        connection_list.adapter = adapter
        connection_list.applyNavigationBarPadding()
        connection_list.elevateOnScroll(toolbar)
        connection_list.elevateOnScroll(filter_bar)

        presenter.view = this
        // A filter is offered only for a category whose model list is non-empty, always in the
        // order heart rate monitors, scales, external connections; with only scales and external
        // connections present, the list holds those two.
        val filterItems: ArrayList<ConnectionListFilterItem> = arrayListOf<ConnectionListFilterItem>().apply {
            if (presenter.model.getHeartRateMonitors().isNotEmpty()) {
                add(ConnectionListFilterItem(ConnectionFilter.HEART_RATE_MONITORS))
            }
            if (presenter.model.getScales().isNotEmpty()) {
                add(ConnectionListFilterItem(ConnectionFilter.SCALES))
            }
            if (presenter.model.getExternalConnections().isNotEmpty()) {
                add(ConnectionListFilterItem(ConnectionFilter.EXTERNAL_CONNECTIONS))
            }
        }
        presenter.filterItems = ArrayList(filterItems)
        if(presenter.filterItems.isNotEmpty()) {
            // If nothing is selected yet, the filter named by the intent extra wins, otherwise the
            // first entry; for example, a requested HEART_RATE_MONITORS filter with no monitors in
            // the model selects whichever filter is first.
            if (!presenter.filterItems.any { it.selected }) {
                // On first launch, pre select one of the items
                presenter.filterItems.find { it.filter == presenter.view.selectedFilter }?.let {
                    it.selected = true
                } ?: presenter.filterItems.first().let {
                    it.selected = true
                }
            }
        }

        presenter.view.updateFilters(presenter.filterItems)
        presenter.updateItems()

        // The sub-presenters get this activity as their view only after the first updateItems;
        // user connections are then loaded at once.
        presenter.neoHealthConnectionOverviewPresenter.view = this
        presenter.googleFitConnectionOverviewPresenter.view = this

        presenter.userConnectionOverviewPresenter.view = this
        presenter.userConnectionOverviewPresenter.loadUserConnections()
    }

    /**
     * Opens a prompt asking the user to enable location.
     */
    override fun showEmptyState() {
        dialogFactory.createPromptDialog(
                R.string.enable_location,
                R.string.request_location_permission
        ).show()

    }

    override fun showItems(items: ArrayList<ConnectionListItem>) {
        // Replaces the whole adapter content with a mutable copy of the list, typed as ListItem.
        adapter.items = items.toMutableList<ListItem>()
    }

    override fun updateFilters(items: List<ConnectionListFilterItem>) {
        // With zero or one filter the bar is hidden rather than built, since a single button would
        // offer no choice.
        if (items.size > 1) {
            // All buttons are rebuilt on each call, so calling this again after a click redraws
            // the selection without duplicating buttons.
            filter_button_container.removeAllViews()

            items.forEach { connectionListFilterItem ->
                val filterButton = BrandAwareFilledSelectionButton(this)
                filter_button_container.addView(filterButton)
                filterButton.setText(connectionListFilterItem.filter.displayResId)
                filterButton.setDebouncedClickListener(1000) {
                    // Exactly one filter ends up selected: clicking SCALES among three filters
                    // sets SCALES to true and the other two to false, then the list and buttons
                    // are redrawn.
                    presenter.filterItems.forEach {
                        it.selected = it.filter == connectionListFilterItem.filter
                    }
                    presenter.updateItems()
                    presenter.view.updateFilters(presenter.filterItems)
                }
                filterButton.selected = connectionListFilterItem.selected
                // Colors are refreshed only for a visible button.
                if (filterButton.visibility == View.VISIBLE) {
                    filterButton.updateColors()
                }
            }
        } else {
            filter_bar.hide()
        }
    }

    override fun showBleScanner(dialog: BLEDeviceScannerDialog) {
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        // Both the presenter's and Google Fit's subscriptions are cleared here, so bus events stop
        // refreshing the list while the screen is paused; onResume adds back only the presenter's
        // two.
        presenter.subscriptions.clear()
        presenter.googleFitConnectionOverviewPresenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Each emission from either bus refreshes the list, and one refresh runs right away so
        // changes made while paused show up.
        presenter.subscriptions.add(RxBus.subscribeSafely(NeoHealthBus.subject) { presenter.updateItems() })
        presenter.subscriptions.add(RxBus.subscribeSafely(NeoHealthGoServiceBus.sNeoHealthGoPacketQueueEmptyObservable) { presenter.updateItems() })
        presenter.updateItems()

        // The screen is tracked on every resume, not just on first launch.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CONNECTION_OVERVIEW)
    }

    override fun showOnyxScanner(dialog: OnyxSeDeviceScannerDialog) {
        dialog.show()
    }

    /**
     * Shows a message dialog with an icon, using the given title and description string resources.
     */
    override fun notifyItemRangeChanged(titleId: Int, descriptionId: Int) {
        dialogFactory.createMessageDialogWithIcon(
            titleId,
            descriptionId,
        ).show()
    }

    override fun hideProgress() {
        // Only refreshes the list; nothing else is hidden here.
        presenter.updateItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Google Fit interactor first, with only the request and result
        // codes; the Intent data is not passed on.
        presenter.googleFitConnectionOverviewPresenter.googleFitInteractor.onActivityResult(requestCode, resultCode)

        presenter.userConnectionOverviewPresenter.let {
            when (requestCode) {
                // Only request code 38 returning RESULT_OK reloads the user connections; any other
                // code or result does nothing here.
                38 -> {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            it.loadUserConnections()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Plays the exit animation after super.finish.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
