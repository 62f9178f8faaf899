/*
 * Persists a coach client record locally by handing it to the injected data mapper. The fields are
 * filled by field injection, so the method can be called only after the injector has run on this
 * instance.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import javax.inject.Inject

class CoachClientActivationInteractor @Inject constructor() {

    @Inject lateinit var clubMemberRequester: ClubMemberRequester
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper
    @Inject lateinit var userDetails: UserDetails

    /** Stores the client (with its new last-invite time) locally. */
    fun updateCoachClientLastActivationGuid(coachClient: CoachClient) = coachClientDataMapper.updateCoachClient(coachClient)
}
