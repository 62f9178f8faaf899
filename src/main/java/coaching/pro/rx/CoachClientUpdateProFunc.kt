/*
 * Rx function that ignores its input and returns the update for the client fixed at construction;
 * type codes 0 and 2 call the interactor's updateCoachClient, while 1 and any other code go
 * through its data mapper and map the result with SwitchMapper(7).
 */
package coaching.pro.rx

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.presentation.screen.coach.client.pro.model.CoachClientUpdateProInteractor

import rx.functions.Func1

class CoachClientUpdateProFunc(
    private val interactor: CoachClientUpdateProInteractor,
    private val client: CoachClient,
    private val type : Int
) : Func1<Any?, Any> {

    override fun call(obj: Any?): Any {
        return when (type) {
            0 -> this.interactor.updateCoachClient(this.client)
            1 -> this.interactor.coachClientDataMapper.updateCoachClient(this.client).map(SwitchMapper(7))
            2 -> this.interactor.updateCoachClient(this.client)
            else -> this.interactor.coachClientDataMapper.updateCoachClient(this.client).map(SwitchMapper(7))
        }
    }
}
