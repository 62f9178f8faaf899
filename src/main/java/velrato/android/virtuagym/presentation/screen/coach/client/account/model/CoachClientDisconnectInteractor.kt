/*
 * Disconnects the currently selected coach client, and returns at once when none is selected. If
 * the client has a member id, it first asks the server to unassign that member from the signed-in
 * user as coach, then deletes the client's local record.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.api.clubmember.coaches.requester.ClubMemberCoachesRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.client.operation.DeleteCoachClientsByLocalId
import velrato.android.common.VelratoAppBase
import javax.inject.Inject

class CoachClientDisconnectInteractor @Inject
constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository
    @Inject
    lateinit var clubMemberCoachesRequester: ClubMemberCoachesRequester
    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    suspend fun disconnect() {
        val coachClient = coachClientRepository.findSelectedAsync() ?: return

        if (coachClient.hasMemberId()) {
            // The signed-in user's id is read from shared preferences under the member id key,
            // with 0 as the default.
            val ownUserId = SharedHelpers.getLong(VelratoAppBase, "member.member_id", 0L)
            clubMemberCoachesRequester.unassignMemberFromCoach(coachClient.clubId, coachClient.memberId!!, ownUserId)
        }

        // This runs for clients without a member id too. An exception thrown by the unassign call
        // above skips it, so the local record stays.
        DeleteCoachClientsByLocalId(listOf(coachClient)).executeSuspend()
    }
}
