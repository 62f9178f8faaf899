/*
 * One class serves both outcomes of the join request; the branch is chosen by the kind fixed at
 * construction, never by the result value.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import rx.functions.Action1

/**
 * Answer to joining the shown club: kind 0 is the added club, which is then loaded and switched
 * to; any other kind is the error, shown with its message.
 */
class ClubDetailCallback(private val presenter: ClubDetailPresenter, private val kind: Int) : Action1<Any?> {

    override fun call(result: Any?) {
        when (kind) {
            0 -> ClubDetailSwitchToClubAction(presenter).invoke()
            else -> presenter.showError((result as Throwable?)?.message ?: "")
        }
    }
}
