/*
 * After the sign-up sync, picks the user's highest coach club id and makes it the current club,
 * switching only when needed. RegisterNewCoachActionCallback then reports the outcome to the
 * presenter. The subscription is kept in the presenter's subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.extensions.applySchedulers
import rx.Single

class RegisterNewCoachSyncFinishedAction(val presenter: RegisterNewCoachPresenter) : OnSyncFinishedAction() {

    override fun onSyncFinished() {

        // Throws if the user has no coach club ids, since maxOrNull then returns null.
        val targetClubId = presenter.userDetails.coachClubIds.maxOrNull()!!

        // Assigned in either branch, so both paths share one subscribe call.
        val switchSingle: Single<Long>

        // Switch to the club with the highest id unless it is already the current one
        if (presenter.userDetails.currentClubId != targetClubId) {

            switchSingle = presenter.switchClubCoach.execute(targetClubId)
        } else {
            // Already on the target club, so no switch call is made and the same callbacks still
            // run with that id.
            switchSingle = Single.just(targetClubId)
        }

        // Type 9 handles the switched club id and type 10 handles a failed switch.
        presenter.subscriptions.add(
            switchSingle
                .applySchedulers()
                .subscribe(RegisterNewCoachActionCallback(presenter, 9),
                           { RegisterNewCoachActionCallback(presenter, 10).call(it) })
        )
    }
}
