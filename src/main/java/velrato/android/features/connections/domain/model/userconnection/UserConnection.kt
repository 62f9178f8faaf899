/*
 * Models a user's link to an external app, with a mutable active flag and activation redirect URI.
 */
package velrato.android.features.connections.domain.model.userconnection

data class UserConnection(
    val app: App,
    var isActive: Boolean,
    val activationRedirectUri: String
) {
    enum class App(val technicalName: String) {
        FITBIT("fitbit"),
        LIFE_FITNESS("lifefitness");

        companion object
    }
}
