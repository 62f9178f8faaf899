/*
 * Feeds values from an Rx stream into the coach card presenter, using the constructor's kind to
 * decide how the untyped value is read. Kind 0 stores a coach profile and refreshes both pictures;
 * any other kind stores the connected coach ids and picks the card state from them, which needs
 * the profile stored earlier.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import rx.functions.Action1

/**
 * kind picks the branch in call: 0 means data is a CoachProfile, any other value means an
 * ArrayList<Long> of coach ids; a mismatched type fails the cast.
 */
class ConnectDisconnectWithCoachCardAction constructor(private val presenter: ConnectDisconnectWithCoachCardPresenter, private val kind: Int) : Action1<Any> {
    override fun call(data: Any) {
        when (kind) {

            // A coach profile was loaded
            0 -> {
                (data as CoachProfile).apply {
                    presenter.coachProfile = this
                    // The profile is stored even when the content is hidden; the pictures are only
                    // set while it is visible.
                    if (presenter.view.isContentVisible()) {
                        presenter.view.setUserProfilePicture(profilePhoto = presenter.userDetails.getAvatarUrl() ?: "")
                        // coachProfile was assigned just above, so the !! cannot fail here; a null
                        // thumbId becomes an empty string.
                        presenter.view.setCoachProfilePicture(profilePhoto = presenter.coachProfile!!.thumbId ?: "")

                    }
                }
            }

            // The ids of the connected coaches were updated
            else -> {
                (data as ArrayList<Long>).apply {
                    presenter.connectedCoachesIds = this
                    presenter.coachProfile?.let {
                        // Example: ids [7] with coach memberId 7 gives CONNECTED_WITH_COACH,
                        // memberId 9 gives CONNECTED_WITH_OTHER_COACH, and [] gives NOT_CONNECTED.
                        if (isNotEmpty()) {
                            if (contains(it.memberId)) {
                                presenter.view.setCardState(state = ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_COACH)
                            } else {
                                presenter.view.setCardState(state = ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH)
                            }
                        } else {
                            presenter.view.setCardState(state = ConnectDisconnectWithCoachCard.State.NOT_CONNECTED)
                        }
                    } ?: presenter.view.setCardState(state = ConnectDisconnectWithCoachCard.State.CONNECTED_WITH_OTHER_COACH)
                }

            }
        }
    }
}
