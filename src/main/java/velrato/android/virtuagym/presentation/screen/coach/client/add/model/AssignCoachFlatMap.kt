/*
 * Second step of the create-and-assign chain: turns the member ID stored on the CoachClient into
 * the coach-assignment Single, or fails early if no ID is stored.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.model

import velrato.android.coaching.domain.model.client.CoachClient

import rx.Single
import rx.functions.Func1

class AssignCoachFlatMap(private val interactor: AddCoachClientRemoteInteractor, private val coachClient: CoachClient, private val timestamp: Long) : Func1<Int, Single<Int>> {
    @Suppress("ReturnCount")
    override fun call(clubId: Int): Single<Int> {
        // The incoming argument is not used; the ID comes from coachClient.memberId, which
        // putInSingle in AddCoachClientRemoteInteractor sets just before this runs.
        val memberId = coachClient.memberId
        if (memberId != null) {
            return Single.create(AssignCoachOnSubscribe(interactor, coachClient, memberId, timestamp))
        } else {
            return Single.error(Error("CoachClient cannot be assigned to a coach"
                    + " without a remote Member ID."))
        }
    }
}
