/*
 * Loads the selected coach client from the repository on the schedulers set by applySchedulers,
 * then pushes the client's name and an activate or deactivate button state into the attached View.
 * The view must be assigned before the result arrives, or that result is dropped. Each load's
 * subscription is kept in the shared composite so it can be cancelled along with the others.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.Presenter
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class ActivateCoachClientCardPresenter @Inject constructor() : Presenter() {

    lateinit var view: View

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var activateClientBus: ActivateClientBus

    /**
     * Holds every load subscription started by loadSelectedClient; repeated calls add one entry
     * each.
     */
    val subscriptions = CompositeSubscription()

    fun loadSelectedClient() {
        val selectedClientSubscription = coachClientRepository
                .findSelected()
                .applySchedulers()
                .subscribeOnSuccess { client ->
                    // The view may not be attached yet when the result arrives.
                    if (::view.isInitialized && client != null) {
                        view.apply {
                            setActivationCardTitle(client.fullName)

                            // Any last-invite time at all counts as activated and shows the
                            // deactivate button; a null time shows the activate button.
                            if (client.lastInviteSent != null) {
                                showDeactivateButton()
                            } else {
                                showActivateButton()
                            }
                        }
                    }
                }

        // Kept in the composite so a pending load can be cancelled together with any others held
        // there.
        subscriptions.add(selectedClientSubscription)
    }

    interface View {
        fun setActivationCardTitle(clientName: String)
        fun showDeactivateButton()
        fun showActivateButton()
        fun showProgress()

        fun isClientActive(): Boolean
    }
}
