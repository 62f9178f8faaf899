/*
 * Shows the user's active connections and device promos as a card on the home screen's Me section.
 * initViews injects the presenter and dialog factory. onContentShown inflates the layout, builds
 * the list and adapter, and registers the widget as the presenter's view, so it must run before
 * updateContent or showConnections, which use the adapter and presenter.view. updateContent reads
 * the presenter's model, decides whether the widget is visible, fills the list and picks at most
 * one promo through the View callbacks implemented below.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_devices_connections.view.*

class DevicesConnectionsWidget(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs),
    DevicesConnectionsWidgetPresenter.View {

    // Supplies the model, the navigator and the user details that every other method reads; it is
    // set by the injection in initViews.
    @Inject
    lateinit var presenter: DevicesConnectionsWidgetPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory
    // Created in onContentShown; because it is lateinit, calling showConnections before that
    // throws.
    private lateinit var adapter: ActiveConnectionsAdapter

    override fun initViews() {
        Injector.viewComponent(this).injectDevicesConnectionsWidget(this)
    }

    override fun shouldDisplay(): Boolean {
        return true
    }

    override fun hide() {
        UIExtensionsUtils.gone(this)
    }

    override fun show() {
        UIExtensionsUtils.visible(this)
    }

    // All output goes through presenter.view, which is only set at the end of onContentShown.
    override fun updateContent() {
        val model = presenter.model

        val hasGoogleFitConnection: Boolean = model.items.any { it is GoogleFitConnectionListItem }

        // The widget is hidden only when the model has no Google Fit item, no suggested items and
        // no connected items; a Google Fit item keeps it visible even when it is disabled.
        if (!hasGoogleFitConnection && model.suggestedItems.isEmpty() && model.connectedItems.isEmpty()) {
            presenter.view.hide()
        } else {
            presenter.view.show()

            val connectedDevices = presenter.model.connectedItems
            val enabledConnections = presenter.model.items.filter { it.isEnabled }

            // Enabled items come first and connected devices after them, in one new list handed to
            // the adapter.
            presenter.view.showConnections(ArrayList(enabledConnections + connectedDevices))

            // Clears all promos and the spacing first, so an earlier update never leaves a promo
            // visible.
            presenter.view.hidePromos()
            // Promos appear only when no device is connected. For example, with one disabled
            // Google Fit item and no suggested or connected items, the widget shows, the list is
            // empty so the card is gone, no spacing is added, and the Google Fit promo appears.
            if (connectedDevices.isEmpty()) {
                if (enabledConnections.isNotEmpty()) {
                    // Separates the list above from the promo below.
                    presenter.view.showPromoSpacing()
                }
                if (presenter.model.suggestedItems.isEmpty()) {
                    val googleFitConnection =
                        presenter.model.items.find { it is GoogleFitConnectionListItem }
                    val googleFitConnected = googleFitConnection != null && googleFitConnection.isEnabled

                    // The Google Fit promo needs such an item to exist and not be enabled.
                    if (!googleFitConnected && presenter.model.items.any { it is GoogleFitConnectionListItem }) {
                        presenter.view.showGoogleFitPromo()
                    }
                } else {
                    // When there are suggested items, the devices promo is used instead, with its
                    // image and text chosen by coaching features.
                    if (presenter.userDetails.hasCoachingFeatures()) {
                        presenter.view.showCoachPromo()
                    } else {
                        presenter.view.showFitnessPromo()
                    }
                }
            }
        }
    }

    override fun showConnections(connections: ArrayList<ConnectionListItem>) {
        // Replaces the adapter's whole list and redraws every row.
        adapter.items = connections
        adapter.notifyDataSetChanged()

        // An empty list removes the card, leaving only a promo, if any, visible.
        if (connections.isEmpty()) {
            UIExtensionsUtils.gone(devices_card)
        } else {
            UIExtensionsUtils.visible(devices_card)
        }
    }

    override fun onContentShown() {
        val title = resources.getString(R.string.my_devices)
        setTitle(title)

        // The inflated layout holds list, devices_card and the promo views that the other methods
        // use, so they can only be reached after this call.
        View.inflate(context, R.layout.widget_devices_connections, null).also { setContentView(it) }
        setTopAction(resources.getString(R.string.show_all)) { presenter.navigator.openConnectionDevices() }

        clearContentPadding()
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(
            VerticalSpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.navigation_item_spacing),
                false
            )
        )

        adapter = ActiveConnectionsAdapter(object : ActiveConnectionsAdapter.Listener {
            override fun onItemClick(item: ConnectionListItem) {
                // Bluetooth devices open their own settings; every other connection opens the
                // overview filtered to external connections.
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.navigator.openDeviceSettings(item.device)
                } else {
                    presenter.navigator.openConnectionOverview(ConnectionListFilterItem.ConnectionFilter.EXTERNAL_CONNECTIONS)
                }
            }
        })

        list.adapter = adapter

        // Registered last, once the list and adapter exist, because updateContent calls the View
        // methods through this reference.
        presenter.view = this
    }

    override fun showGoogleFitPromo() {
        UIExtensionsUtils.visible(google_fit_promo)
        UIExtensionsUtils.setOnClick(google_fit_promo) {
            presenter.navigator.openConnectionOverview(ConnectionListFilterItem.ConnectionFilter.EXTERNAL_CONNECTIONS)
        }
    }

    override fun showFitnessPromo() {
        // The fitness and coach promos share one view and differ only in image and subtitle; both
        // open the devices screen.
        devices_promo_image.setImageResource(R.drawable.neo_health_wearable_scale_promo)
        devices_promo_subtitle.setText(R.string.devices_promo_subtitle)
        UIExtensionsUtils.visible(devices_promo)
        UIExtensionsUtils.setOnClick(devices_promo) {
            presenter.navigator.openConnectionDevices()
        }
    }

    override fun showCoachPromo() {
        devices_promo_image.setImageResource(R.drawable.neo_health_onyx_se_promo)
        devices_promo_subtitle.setText(R.string.devices_promo_subtitle_coaching)
        UIExtensionsUtils.visible(devices_promo)
        UIExtensionsUtils.setOnClick(devices_promo) {
            presenter.navigator.openConnectionDevices()
        }
    }

    override fun hidePromos() {
        // Also hides the spacing that showPromoSpacing adds.
        UIExtensionsUtils.gone(promo_spacing)
        UIExtensionsUtils.gone(devices_promo)
        UIExtensionsUtils.gone(google_fit_promo)
    }

    override fun showPromoSpacing() {
        UIExtensionsUtils.visible(promo_spacing)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
