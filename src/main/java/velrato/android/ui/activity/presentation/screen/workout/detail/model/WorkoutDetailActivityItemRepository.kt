/*
 * Holds the injected WorkoutDetailActivityItemMapper that the retrieve interactor uses to map
 * cursor rows. It also offers helpers that qualify a column as table name, dot, column, so the
 * joined query has no ambiguous names; qualifyActivityColumn("*") yields every activity column.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import javax.inject.Inject

class WorkoutDetailActivityItemRepository @Inject constructor() {

    @Inject
    lateinit var activityItemMapper: WorkoutDetailActivityItemMapper

    companion object {
        fun qualifyActivityColumn(column: String): String {
            return StringBuilder().append(ActivityTable.tableName)
                    .append('.').append(column).toString()
        }

        fun qualifyActivityDefinitionColumn(column: String): String {
            return StringBuilder().append(ActivityDefinitionTable.TABLE_NAME)
                    .append('.').append(column).toString()
        }
    }
}
