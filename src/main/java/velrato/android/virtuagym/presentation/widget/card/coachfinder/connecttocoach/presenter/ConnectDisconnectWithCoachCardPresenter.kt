/*
 * Holds the coach card's state and drives connecting to or leaving a coach. The coach profile and
 * connected ids are filled in by ConnectDisconnectWithCoachCardAction, and updateCoachCard,
 * connectWithCoach and leaveCoach read them later. Connecting and leaving run in coroutines on
 * scope: they look up the user's member record for the current club, call the coaches requester,
 * update connectedCoachesIds and publish the list on CoachDetailsBus.sConnectedCoachesChanged. A
 * missing member record or any thrown error ends in view.showError().
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.presenter

import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.extensions.await
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.presentation.widget.card.coachfinder.connecttocoach.view.ConnectDisconnectWithCoachCard
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Presenter for the view that contains the 'Connect to coach' call-to-action (if the user isn't connected to a coach),
 * or the 'You're already connected to a coach' message (if the user is already connected to a coach).
 * @see ConnectDisconnectWithCoachCard
 */
class ConnectDisconnectWithCoachCardPresenter @Inject constructor() : Presenter() {

    /**
     * lateinit, so it must be assigned before any action or method here touches the view.
     */
    lateinit var view: View

    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    val subscriptions = CompositeSubscription()

    @Inject lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester
    @Inject lateinit var clubMeRepository: ClubMemberRepository
    @Inject lateinit var userDetails: UserDetails

    /**
     * Stays null until a kind 0 action stores a profile; connecting or leaving before then makes
     * the !! throw, which the catch turns into showError.
     */
    var coachProfile: CoachProfile? = null
    /**
     * An empty list is read as not connected to any coach.
     */
    var connectedCoachesIds: ArrayList<Long> = ArrayList()

    interface View {
        fun setCoachProfilePicture(profilePhoto: String)
        fun setUserProfilePicture(profilePhoto: String)
        fun showCoachName(firstName: String)
        fun showUnconnectedCoach(firstName: String)
        fun showConnectedCoach(firstName: String)
        fun isContentVisible(): Boolean
        fun showError()
        fun setCardState(state: ConnectDisconnectWithCoachCard.State)
    }

    /**
     * Does nothing while no profile is stored; otherwise it picks the connected or unconnected
     * message by whether the coach's memberId is in the list.
     */
    fun updateCoachCard() {
        coachProfile?.let {
            if (connectedCoachesIds.contains(it.memberId)) {
                view.showConnectedCoach(firstName = it.firstName)
            } else {
                view.showUnconnectedCoach(firstName = it.firstName)
            }
        }
    }

    fun connectWithCoach() {
        scope.launch {
            try {

                // await() yielding null (no member for the club) goes to the run branch and shows
                // an error instead of calling the API.
                clubMeRepository.getFirstMemberForClub(clubMeRepository.userDetails.getCurrentClubId()).await()?.let {
                    clubMemberCoachesRequester.assignCoachToMember(it.clubId, it.memberId, coachProfile!!.memberId)
                    // The list is updated locally by adding the coach, not fetched again from the
                    // server.
                    connectedCoachesIds.add(coachProfile!!.memberId)
                    // The same list instance is pushed, so subscribers and this presenter share
                    // it.
                    CoachDetailsBus.sConnectedCoachesChanged.onNext(connectedCoachesIds)
                } ?: run {
                    view.showError()
                }
            } catch (e: Throwable) {
                Logger.recordException(e)
                view.showError()
            }
        }
    }

    fun leaveCoach() {
        scope.launch {
            try {
                clubMeRepository.getFirstMemberForClub(clubMeRepository.userDetails.getCurrentClubId()).await()?.let {
                    clubMemberCoachesRequester.unassignMemberFromCoach(it.clubId, it.memberId, coachProfile!!.memberId)
                    // Unlike connecting, leaving replaces the list with the server's current
                    // assignments after unassigning.
                    connectedCoachesIds = clubMemberCoachesRequester.getAssignedCoaches(it.clubId, it.memberId)
                    // Listeners such as the card action receive the refreshed list and recompute
                    // the card state.
                    CoachDetailsBus.sConnectedCoachesChanged.onNext(connectedCoachesIds)
                } ?: run {
                    view.showError()
                }
            } catch (e: Throwable) {
                Logger.recordException(e)
                view.showError()
            }
        }
    }
}
