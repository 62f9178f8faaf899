/*
 * Type 0 maps to the club sync and 1 to the coach-client sync. Every other value maps to the
 * member-permissions sync. The incoming value t is ignored.
 */
package velrato.android.virtuagym.domain.coach

import rx.Single
import rx.functions.Func1

/**
 * Starts one of the coach's sync tasks, selected by [type].
 */
class SwitchClubSyncFunc(val coach: SwitchClubCoach, val type: Int) :
    Func1<Any?, Single<*>> {

    override fun call(t: Any?): Single<*> {
        when (type) {
            0 ->
                return coach.clubSyncTask.syncClubs()
            1 ->
                return coach.coachClientSyncTask.sync()
            else ->
                return coach.memberPermissionsSyncTask.syncMemberPermissions()


        }
    }
}
