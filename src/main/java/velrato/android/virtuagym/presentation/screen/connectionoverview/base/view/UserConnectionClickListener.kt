/*
 * Turns connect and disconnect clicks on user connection rows into presenter work. Connect looks
 * up the loaded UserConnection for the row's app and opens its activation page; disconnect passes
 * the row straight to the presenter. Both reach the presenter through the activity on every click,
 * so the activity's presenter must be set by the time a row can be clicked.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.features.connections.domain.model.userconnection.UserConnection
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.UserConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter.UserConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.UserConnectionItemDelegateAdapter

/**
 * Handles clicks on user connection rows by reading state from the activity's presenter at click
 * time.
 */
class UserConnectionClickListener(
    val activity: ConnectionOverviewActivity
) : UserConnectionItemDelegateAdapter.Listener {
    override fun onConnectClicked(item: UserConnectionListItem) {
        // Read on each click rather than stored, so the search always runs over the connections
        // the presenter holds at that moment.
        val presenter: UserConnectionOverviewPresenter = activity.presenter.userConnectionOverviewPresenter
        // The lookup matches on the connection's app. If no loaded connection matches, or the match has
        // no url, the click does nothing.
        val connection: UserConnection? = presenter.connections.firstOrNull { it.app == item.app }
        val url = connection?.activationRedirectUri
        if (url != null) {
            // Opens the connection page with an autologin link for the current user.
            val navigator: Navigator = presenter.navigator
            val generator: AutologinUrlGenerator = presenter.autologinUrlGenerator
            // The generated autologin link is opened, never the raw url, and the item name is used
            // as the page title.
            navigator.openWebPage(generator.buildAutologinUrl(url), item.name, false)
        }
    }

    /**
     * Disconnect is handed straight to the presenter, with no lookup by id here.
     */
    override fun onDisconnectClicked(item: UserConnectionListItem) {
        activity.presenter.userConnectionOverviewPresenter.disconnect(item)
    }
}
