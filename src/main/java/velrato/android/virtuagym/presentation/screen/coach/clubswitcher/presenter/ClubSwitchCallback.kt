package velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter

import rx.functions.Action1

// Serves as the success callback (type SUCCESS) or as the error callback (any other type) of a club switch.
class ClubSwitchCallback(val presenter: CoachClubSwitcherPresenter, val type: Int) : Action1<Any> {

    /**
     * Both types dismiss the loading dialog; only failure resets switching and shows an error,
     * because success closes the screen.
     */
    override fun call(o: Any?) {
        when (type) {
            SUCCESS -> {
                presenter.view.closeWithSuccess()
                presenter.view.hideLoading()
            }
            else -> {
                // Reset so the user can try another switch after a failure.
                presenter.switching = false
                presenter.view.hideLoading()
                presenter.view.showSwitchError()
            }
        }
    }

    companion object {
        const val SUCCESS = 0
        const val FAILED = 1
    }

}
