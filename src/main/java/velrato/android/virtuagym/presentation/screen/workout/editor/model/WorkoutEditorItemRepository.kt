package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import javax.inject.Inject

/**
 * Holds the injected item mapper that turns query rows into editor items. It also builds
 * table-qualified column names for the join query in WorkoutEditorRetrieveInteractor.
 */
class WorkoutEditorItemRepository @Inject constructor() {

    @Inject
    lateinit var itemMapper: WorkoutEditorItemMapper

    companion object {

        fun activityColumn(column: String): String {
            val builder = StringBuilder()
            // Qualifies the column with the activity table name. For a table named activity,
            // activityColumn("*") gives "activity.*". Both tables are in the FROM clause, so
            // unqualified names could be ambiguous.
            return builder.append(ActivityTable.tableName).append('.').append(column).toString()
        }

        fun activityDefinitionColumn(column: String): String {
            val builder = StringBuilder()
            return builder.append(ActivityDefinitionTable.TABLE_NAME).append('.').append(column).toString()
        }
    }
}
