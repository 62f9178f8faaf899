/*
 * Runs one of three Rx steps chosen by type, casting owner to the class that step needs. Type 0
 * loads clubId and then syncs member permissions. Type 1 marks and filters a club list. Any other
 * type loads the given member's club, or emits clubId when the member is null.
 */
package velrato.android.virtuagym.domain.coach

import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.common.domain.model.club.member.ClubMember
import rx.Single
import rx.functions.Func1

/**
 * Shared callback; [type] selects the behaviour and the expected class of [owner].
 */
class SwitchClubCoachFunc(
    val owner: Any,
    val type: Int,
    val clubId: Long
) :
    Func1<Any?, Any?> {

    override fun call(t: Any?): Any? {
        when (type) {
            0 -> return (owner as SwitchClubCoach).switchClub.loadClub(clubId)
                .flatMap(SwitchClubSyncFunc((owner as SwitchClubCoach), 2))
            1 -> {
                val clubs = t as List<ClubSwitcherItem>

                // Only items whose clubId equals clubId become current; every other item is reset
                // to false.
                clubs.forEach { it.isCurrent = it.clubId == clubId }
                // Null and 0 are dropped. For example, lastVisited 7 on any item removes club 7
                // from the result.
                val lastVisitedClubIds =
                    clubs.map { it.lastVisited }.filter { it != null && it !=0L}.toSet()
                // A club is also kept only if the user is a member of it.
                return clubs.filter {
                    !lastVisitedClubIds.contains(it.clubId) && (owner as ClubSwitcherRetrieveInteractor).userDetails.isMemberOfClub(it.clubId)
                }

            }
            else -> {
                val clubMember = t as ClubMember?

                return if (clubMember != null) (owner as CmaCustomAccessPresenter).switchClub.loadClub(
                    clubMember.clubId
                ).map(
                    SwitchMapper(3)
                ) else Single.just(clubId)
            }
        }
    }
}
