/*
 * Rx callback that stores a loaded value on the header card presenter and then asks the presenter
 * to refresh from it. The type decides whether the value is cast to a profile or to the list of
 * connected coach ids.
 */
package app.coach.profileheader

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.virtuagym.presentation.widget.card.coach.profileheader.presenter.CoachProfileHeaderCardPresenter
import rx.functions.Action1

// type 0 handles a loaded coach profile, any other type a loaded list
class CoachProfileHeaderAction(
    private val presenter: CoachProfileHeaderCardPresenter,
    private val type: Int
) : Action1<Any> {

    override fun call(value: Any) {
        when (type) {
            0 -> {
                this.presenter.coachProfile = value as CoachProfile
                this.presenter.bindProfile()
            }
            else -> {
                // Type erasure means this cast only checks the ArrayList class, not that its
                // elements are Long.
                this.presenter.connectedCoachIds = value as ArrayList<Long>
                this.presenter.updateConnectedState()
            }
        }
    }
}
