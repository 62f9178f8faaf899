/*
 * Replaces the goal rows of one club: countRows picks a club id from the goals, deletes that
 * club's club_goal rows, then inserts every goal through the injected mapper.
 */
package velrato.android.common.domain.db.clubgoal.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubgoal.ClubGoalTable
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent

import javax.inject.Inject

class ReplaceClubGoalsForClub(val clubGoals: List<ClubGoal>) : AsyncDatabaseTransaction() {

    @Inject lateinit var clubGoalMapper: ClubGoalMapper

    init {
        DaggerDatabaseComponent.builder().applicationComponent(CommonInjector.applicationComponent).build().injectReplaceClubGoalsForClub(this)
    }

    override fun countRows(): Int {
        // Only the first club found among the goals is replaced
        val clubId = clubGoals.map { it.clubId }.toSet().firstOrNull()
        // An empty list gives null, so nothing is deleted or inserted and 0 is returned.
        if (clubId != null) {
            val tableName = ClubGoalTable.tableName
            val clubIdColumn = ClubGoalTable.clubIdColumn
            database.delete(tableName, buildEntityIdSelection(clubIdColumn, clubId), toLongArgs(clubId))
            clubGoals.forEach { goal ->
                database.insert(tableName, null, clubGoalMapper.toContentValues(goal))
            }
        }
        // Returns the list size, not the number of rows actually inserted.
        return clubGoals.size
    }
}
