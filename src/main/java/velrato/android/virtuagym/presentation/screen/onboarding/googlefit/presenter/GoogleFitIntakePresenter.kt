/*
 * Starts the Google Fit connection from the intake by showing the interactor's disclosure dialog.
 * The view's Google Fit card is refreshed when the flow ends, whether connected or disconnected.
 * view must be assigned before the first click, since both callbacks use it.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.googlefit.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor
import javax.inject.Inject

/**
 * Connects Google Fit from the intake, after the disclosure was accepted, and refreshes the card.
 */
class GoogleFitIntakePresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var googleFitInteractor: GoogleFitInteractor

    @Inject
    lateinit var googleFitActivityInteractor: GoogleFitActivityInteractor

    lateinit var view: View

    interface View {
        fun updateGoogleFitCard()
    }

    fun onGoogleFitConnectButtonClicked() {
        // Both outcomes lead to the same refresh; the view is not told which one occurred.
        googleFitInteractor.showDisclosureInfoDialog(object : GoogleFitInteractor.Listener {
            override fun onConnected() {
                view.updateGoogleFitCard()
            }

            override fun onDisconnected() {
                view.updateGoogleFitCard()
            }
        })
    }
}
