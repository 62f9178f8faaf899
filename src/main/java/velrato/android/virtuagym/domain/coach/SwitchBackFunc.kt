/*
 * Reads the coach's current club; if it differs from clubId, loads clubId and runs the
 * member-permissions sync, otherwise emits fallbackClubId.
 */
package velrato.android.virtuagym.domain.coach

import rx.Single
import rx.functions.Func1

public class SwitchBackFunc(val coach: SwitchClubCoach, val clubId: Long,val fallbackClubId: Long) : Func1<Any?, Any?> {

    override fun call(t: Any?): Any? {

        val result = coach.userDetails.currentClubId
        return if (result != clubId) coach.switchClub.loadClub(clubId).flatMap(SwitchClubSyncFunc(coach, 2))
            .map(SwitchBackIfAlreadySwitched) else Single.just<Long>(fallbackClubId).map(NoSwitchBackNeeded)
    }
}
