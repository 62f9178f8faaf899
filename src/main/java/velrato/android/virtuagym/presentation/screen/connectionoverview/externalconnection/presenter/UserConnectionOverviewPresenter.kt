/*
 * Fetches the user's external connections in a coroutine on the presenter's scope, caches them in
 * connections, copies the Fitbit and Life Fitness active flags into stored booleans and hides the
 * view's progress. populateListWithLinkStatus then reads that cached list to mark list rows, so it
 * reflects only what the last successful load or disconnect left there. disconnect deletes a
 * connection on the backend, then updates the cached entry and the stored flag to match. The view
 * field must be assigned before either coroutine finishes, because both call it.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.connections.domain.api.connections.requester.UserConnectionApiRequester
import velrato.android.features.connections.domain.model.fitbit.Fitbit
import velrato.android.features.connections.domain.model.lifefitness.LifeFitness
import velrato.android.features.connections.domain.model.userconnection.UserConnection
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.UserConnectionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserConnectionOverviewPresenter @Inject constructor() : Presenter(){

    @Inject lateinit var userConnectionApiRequester: UserConnectionApiRequester
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var fitbit: Fitbit
    @Inject lateinit var lifeFitness: LifeFitness

    lateinit var view: ConnectionOverviewPresenter.View
    /**
     * Starts empty, so rows marked before a load completes all show the connect state.
     */
    var connections = emptyList<UserConnection>()
    /**
     * Filled with every app only when the backend returns no connections.
     */
    var connectionApps = emptyList<UserConnection.App>()

    fun loadUserConnections() {
        // With neither Fitbit nor Life Fitness available the method returns before launching
        // anything, so no request is made and hideProgress is not called.
        val apiAvailable = fitbit.isAvailable || lifeFitness.isAvailable
        if (!apiAvailable) {
            return
        }

        scope.launch {
            val userConnections = userConnectionApiRequester.get()
            if (userConnections.isNotEmpty()) {
                connections = userConnections
                for (connection in connections) {
                    when (connection.app) {
                        // Each returned connection overwrites its app's stored flag with isActive;
                        // apps other than these two are skipped.
                        UserConnection.App.FITBIT -> SharedHelpers.putBoolean(VelratoAppBase.Companion, "fitbit.connection_enabled", connection.isActive)
                        UserConnection.App.LIFE_FITNESS -> SharedHelpers.putBoolean(VelratoAppBase.Companion, "life_fitness.connection_enabled", connection.isActive)
                        else -> {}
                    }
                }
            } else {
                connectionApps = UserConnection.App.values().toList()
            }

            view.hideProgress()
        }
    }

    /**
     * Sets each external connection row to connected when the backend reports its app as active,
     * otherwise to connect.
     */
    fun populateListWithLinkStatus(items: List<ConnectionListItem>) {
        for (item in items) {
            if (item is UserConnectionListItem) {
                // Matches by app and counts a row as connected if any cached entry for that app is
                // active, e.g. two FITBIT entries with isActive false and true give CONNECTED.
                val isActive = connections.any { it.app == item.app && it.isActive }
                item.connectionState = if (isActive) UserConnectionListItem.ConnectionState.CONNECTED else UserConnectionListItem.ConnectionState.CONNECT
            }
        }
    }

    fun disconnect(item: UserConnectionListItem) {
        scope.launch {
            try {
                val app = item.app
                userConnectionApiRequester.delete(app = app)
                // Local and stored state are cleared only after delete returns; if it throws, the
                // catch branch runs and neither changes.
                connections.find { it.app == app }?.isActive = false

                when (app) {
                    UserConnection.App.FITBIT -> VelratoAppBase.prefs.setBoolean("fitbit.connection_enabled", false)
                    UserConnection.App.LIFE_FITNESS -> VelratoAppBase.prefs.setBoolean("life_fitness.connection_enabled", false)
                    else -> {}
                }

                view.hideProgress()
            } catch (error: Throwable) {
                view.notifyItemRangeChanged(R.string.error, R.string.error_something_wrong_try_again)
            }
        }
    }
}
