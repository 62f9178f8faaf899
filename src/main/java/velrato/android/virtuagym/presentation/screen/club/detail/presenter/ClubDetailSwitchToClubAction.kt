/*
 * Reached through ClubDetailCallback's kind 0 after a join, it loads the displayed club through
 * the presenter's switchClub. The subscription is stored in the presenter's subscriptions, which
 * the activity clears on destroy, so a pending switch is dropped then.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess

// Switches to the displayed club, then shows the member state.
internal class ClubDetailSwitchToClubAction(private val presenter: ClubDetailPresenter) : () -> Unit {
    /**
     * Does nothing when no club has been loaded yet, so it relies on loadItems having succeeded
     * first.
     */
    override fun invoke() {
        // clubId comes from the presenter's loaded item, read at call time.
        presenter.clubDetailItem?.let {
            presenter.subscriptions.add(
                presenter
                    .switchClub
                    .loadClub(it.clubId)
                    .applySchedulers()
                    .subscribeOnSuccess {
                        // The view is updated only on success; on failure the loading state is not
                        // cleared here.
                        presenter.view.hideLoading()
                        presenter.view.showAlreadyMemberState()
                    }
            )
        }
    }
}
