package velrato.android.common.domain.db.clubgoal

import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub
import velrato.android.common.domain.model.clubgoal.ClubGoal
import javax.inject.Inject
import rx.Single

/**
 * Writes club goals to the database.
 */
class ClubGoalDataMapper @Inject constructor() {

    /** Replaces the stored goals of the goals' club with these; emits how many were written. */
    fun replace(clubGoals: List<ClubGoal>): Single<Int> = ReplaceClubGoalsForClub(clubGoals).toSingle()
}
