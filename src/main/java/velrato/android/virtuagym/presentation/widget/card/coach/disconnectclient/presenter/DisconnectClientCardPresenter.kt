/*
 * Presenter for a card that disconnects the coach from the currently selected client and shows
 * both profile pictures. Both operations launch coroutines on the base Presenter's scope and
 * report back through view, which must be assigned before either is called. The coach picture
 * comes from UserDetails and the client picture from the repository's selected client.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor
import kotlinx.coroutines.launch
import javax.inject.Inject

class DisconnectClientCardPresenter @Inject constructor(
) : Presenter() {

    @Inject
    lateinit var disconnectInteractor: CoachClientDisconnectInteractor

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var networkDetector: NetworkDetector

    lateinit var view: View

    fun updateProfilePictures() {
        // The coach avatar is set right away and may be null, which the View accepts.
        val coachPicture = userDetails.avatarUrl
        view.setCoachProfilePicture(coachPicture)

        scope.launch {
            // With no selected client the client picture is left unchanged; a null picture is
            // passed on as an empty string.
            coachClientRepository.findSelectedAsync()?.let { client ->
                view.setClientProfilePicture(client.pictureOrDefault() ?: "")
            }
        }
    }

    fun disconnectClient() {
        scope.launch {
            // Any Throwable from disconnect skips the success path, so the loading indicator is
            // hidden and an error shown instead of onClientDisconnected.
            try {
                view.showLoading()
                disconnectInteractor.disconnect()
                view.hideLoading()
                view.onClientDisconnected()
            } catch (it: Throwable) {
                view.hideLoading()
                view.showDisconnectError()
            }
        }
    }

    interface View {
        fun showDisconnectPrompt()
        fun showDisconnectError()
        fun onClientDisconnected()
        fun setClientProfilePicture(avatarUrl: String)
        fun setCoachProfilePicture(avatarUrl: String?)
        fun showNetworkRequiredDialog()
        fun showLoading()
        fun hideLoading()
    }
}
