/*
 * Drives the zone selection widget: loadZones stores the view, fetches zone items in the
 * presenter's scope and reports either the list or an error back to that view.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.FitzoneSelectionItemInteractor
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import javax.inject.Inject
import kotlinx.coroutines.launch

class FitzoneSelectionPresenter @Inject constructor() : Presenter() {

    interface View {
        fun showZones(items: List<ZoneItem>)
        fun showError()
        fun onZoneClicked(zoneItem: ZoneItem)
        fun setLoadingVisible(visible: Boolean)
    }

    @Inject
    lateinit var zoneItemInteractor: FitzoneSelectionItemInteractor

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var view: View

    /**
     * Holds the last loaded list and is replaced only on success, so a failed load leaves the
     * previous zones in place.
     */
    var zones: List<ZoneItem> = listOf()

    fun loadZones(view: View, clubId: Long?) {
        // Results are delivered through this field, so if loadZones is called again before a load
        // finishes, the earlier load reports to the newer view.
        this.view = view
        if (userDetails.hasCoachingFeatures()) {
            view.setLoadingVisible(false)
        }

        scope.launch {
            runCatching {
                zones = zoneItemInteractor.getZoneItems(clubId)
            }.onFailure {
                this@FitzoneSelectionPresenter.view.showError()
            }.onSuccess {
                this@FitzoneSelectionPresenter.view.showZones(zones)
            }
        }
    }
}
