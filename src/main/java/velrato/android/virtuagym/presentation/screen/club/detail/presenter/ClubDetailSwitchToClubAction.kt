package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import velrato.android.common.extensions.applySchedulers

// Switches to the displayed club, then shows the member state.
internal class ClubDetailSwitchToClubAction(private val presenter: ClubDetailPresenter) : () -> Unit {
    /**
     * Does nothing when no club has been loaded yet, so it relies on loadItems having succeeded
     * first.
     */
    override fun invoke() {
        presenter.clubDetailItem?.let {
            presenter.subscriptions.add(
                presenter
                    .switchClub
                    .loadClub(it.clubId)
                    .applySchedulers()
                    .subscribe({
                        // On success the member state is shown; a failure is shown as an error,
                        // which also clears the loading state.
                        presenter.view.hideLoading()
                        presenter.view.showAlreadyMemberState()
                    }, ClubDetailCallback(presenter, 1)::call)
            )
        }
    }
}
