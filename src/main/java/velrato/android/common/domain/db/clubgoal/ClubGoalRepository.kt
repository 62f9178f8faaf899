/*
 * Holds the injected user details and club goal mapper; both are lateinit, so injection must set
 * them before any use.
 */
package velrato.android.common.domain.db.clubgoal

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import javax.inject.Inject

/**
 * Reads the goals a club offers (table club_goal) for the signed-in user's club.
 */
class ClubGoalRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubGoalMapper: ClubGoalMapper
}
