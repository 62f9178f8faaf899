/*
 * Shows the cancelled message named after the club, once the club lookup has produced a result.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.domain.model.club.Club

class ScheduleEventClubCancelledMessageAction(
    private val presenter: ScheduleEventDetailPresenter
) : Function1<Club?, Unit> {
    /**
     * A null club shows nothing, so no cancelled message appears when the club lookup gives no
     * result.
     */
    override fun invoke(club: Club?) {
        club?.let {
            // The club's name is used as the whole message text.
            presenter.view.showCancelledMessage(club.name)
        }
    }
}
