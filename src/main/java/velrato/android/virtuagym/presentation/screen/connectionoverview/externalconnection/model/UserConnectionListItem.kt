/*
 * Extends the row contract with the app a row stands for and a mutable connection state that the
 * row's button follows. app is the key UserConnectionClickListener uses to find the matching
 * loaded connection.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model

import velrato.android.features.connections.domain.model.userconnection.UserConnection
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem

/**
 * A connection to an external app account (Fitbit, Life Fitness) whose link status comes from
 * the backend; the state drives which button the row shows.
 */
interface UserConnectionListItem : ConnectionListItem {

    enum class ConnectionState {
        LOADING,
        CONNECT,
        CONNECTED,
        ERROR
    }

    val app: UserConnection.App

    var connectionState: ConnectionState

    /**
     * The label of the connect button.
     */
    val buttonText: Int get() = connectLabelRes
}
