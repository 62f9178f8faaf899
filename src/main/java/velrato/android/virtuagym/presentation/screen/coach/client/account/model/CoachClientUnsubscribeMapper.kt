package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import velrato.android.coaching.domain.model.client.CoachClient
import rx.Single
import rx.functions.Func1

/**
 * This is a mapping file for the Coach Client Account Screen.
 */
class CoachClientUnsubscribeMapper(
    private val interactor: CoachClientUnsubscribeInteractor,
    private val mode: Int
) : Func1<Any?, Single<*>> {

    /**
     * Mode 1 runs the server unsubscribe and any other mode deletes locally. A null or
     * non-CoachClient param fails the cast and errors the stream.
     */
    override fun call(param: Any?): Single<*> = when (mode) {
        1 -> interactor.unsubscribe((param as CoachClient?)!!)
        else -> interactor.deleteLocally(param as CoachClient)
    }
}
