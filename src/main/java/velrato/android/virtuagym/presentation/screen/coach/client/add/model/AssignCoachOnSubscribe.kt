/*
 * Performs the coach-assignment request when the Single is subscribed and reports the outcome to
 * the subscriber. The requester call runs inside runBlocking, so the subscribing thread waits
 * until the call finishes.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.model

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.logging.Logger

import kotlinx.coroutines.runBlocking

import rx.Single
import rx.SingleSubscriber

class AssignCoachOnSubscribe(
    private val interactor: AddCoachClientRemoteInteractor,
    private val coachClient: CoachClient,
    private val memberId: Long,
    private val timestamp: Long
) : Single.OnSubscribe<Int> {
    override fun call(subscriber: SingleSubscriber<in Int>) {
        runBlocking {
            try {
                val response = interactor.clubMemberCoachesRequester.assignCoachToMember(coachClient.clubId, memberId, timestamp)
                // A response that isn't successful is logged with its message and turned into a
                // generic Throwable. Only a successful response emits 0, which is the value the
                // whole chain ends with.
                if (response.isSuccessful) {
                    subscriber.onSuccess(0)
                } else {
                    Logger.recordMessage(response.message())
                    subscriber.onError(Throwable("Coach client assign to coach error"))
                }
            } catch (throwable: Throwable) {
                // Thrown errors, such as network failures, are recorded and then passed to the
                // subscriber unchanged.
                Logger.recordException(throwable)
                subscriber.onError(throwable)
            }
        }
    }
}
