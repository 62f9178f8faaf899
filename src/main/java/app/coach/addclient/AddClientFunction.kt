package app.coach.addclient

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter
import rx.functions.Func1

// type 0 stores the client locally, any other type assigns the client to the logged in member
class AddClientFunction(
    private val presenter: AddClientPresenter,
    private val coachClient: CoachClient,
    private val type: Int
) : Func1<Any?, Any> {

    /**
     * Type 0 returns Unit after the save; other types return whatever the remote assign call
     * returns.
     */
    override fun call(value: Any?): Any {
        return when (type) {
            0 -> {
                // Reading the injected mapper fails fast when it was never set.
                presenter.coachClientDataMapper
                CoachClientDataMapper.saveSelectedCoachClient(coachClient)
                Unit
            }
            else -> {
                // A missing member id reads as 0, which is still sent to the remote call.
                val memberId = SharedHelpers.getLong(VelratoAppBase.prefs, "member.member_id", 0L)
                presenter.addCoachClientRemoteInteractor.assignCoachToMember(coachClient, memberId)
            }
        }
    }
}
