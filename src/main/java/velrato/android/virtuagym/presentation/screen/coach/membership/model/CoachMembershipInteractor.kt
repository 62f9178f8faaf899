/*
 * Builds the coach's membership from two preference entries and falls back to the FREE type's name
 * and client limit when they are missing.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.CoachMembership
import javax.inject.Inject

class CoachMembershipInteractor @Inject constructor() {

    fun getMembership(): CoachMembership {
        // The type is a plain string read, while the client limit goes through getOrPutInt, and
        // both use the FREE values as their fallback.
        return CoachMembership(
                VelratoAppBase.prefs.getString("primary_club.coach_app_membership_type", CoachMembership.Type.FREE.androidTechnicalName),
                VelratoAppBase.prefs.getOrPutInt("primary_club.coach_app_membership_max_clients", CoachMembership.Type.FREE.maxClients)
        )
    }

    /**
     * This reads preferences again on every call because it builds a new CoachMembership each
     * time.
     */
    fun getMembershipType(): CoachMembership.Type {
        return getMembership().type
    }
}
