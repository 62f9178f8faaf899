/*
 * Holds what the devices widget reads: the navigator, the connection model and the user details
 * are injected, while view is assigned by the widget once its content is shown. Reading view
 * before that throws, because it is lateinit. The widget decides what to show, and the View
 * interface lists the callbacks it implements for visibility, the list and the promos.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel
import javax.inject.Inject

class DevicesConnectionsWidgetPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var model: ConnectionOverviewModel

    @Inject
    lateinit var userDetails: UserDetails
    lateinit var view: View

    /**
     * Only hidePromos clears the promo views and spacing, so the widget calls it before any show
     * call that picks a promo.
     */
    interface View {
        fun show()
        fun hide()

        fun showConnections(connections: ArrayList<ConnectionListItem>)
        fun showPromoSpacing()

        fun showCoachPromo()
        fun showFitnessPromo()
        fun showGoogleFitPromo()
        fun hidePromos()

    }
}
