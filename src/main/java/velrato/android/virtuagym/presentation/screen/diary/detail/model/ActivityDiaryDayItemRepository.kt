/*
 * Loads the active user's diary activities for one calendar day as ActivityDiaryDayItem objects.
 * findForDay builds one SELECT over the activity table, joined to activity definitions, plan
 * instances, plans and training-session links. It filters that query by user, day range, event and
 * deleted flags and training session, runs it, and maps each cursor row through the injected
 * mapper. The companion helpers prefix column names with their table name so that columns from the
 * joined tables do not clash. The mapper and userDetails fields are injected and must be set
 * before findForDay is called.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import javax.inject.Inject

class ActivityDiaryDayItemRepository @Inject constructor() {
    @Inject
    lateinit var mapper: ActivityDiaryDayItemMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Suppress("LongMethod")
    suspend fun findForDay(timestamp: Timestamp, trainingSessionGuid: String?): List<ActivityDiaryDayItem> {
        // The day runs from midnight (0:00:00) to endOfDay, and both bounds are used inclusively
        // (>= and <=) in the where clause below.
        val startTime = timestamp.withTime(0, 0, 0).toMillis()
        val endTime = timestamp.endOfDay().toMillis()

        // The joins are raw text appended after the FROM table, so the string starts with a space
        // and uses the table names as written here.
        var query = " left join activitydef on actinst.actdefid = activitydef.actdefid "
        // A plan instance matches on either its local or its remote id, so the activity joins
        // whichever link it has.
        query += "left join plan_instance as pi on (actinst.planinst_local_id = pi._id or actinst.planinstid = pi.plan_inst_id) "
        query += "left join plan as pd on (pi.local_plan_definition_id = pd._id" +
                " or pi.remote_plan_definition_id = pd.planid) "
        // The training-session link likewise matches the activity's local id or its remote id.
        query += "left join training_session_activity_instance as ts on (ts.local_id = actinst.${ActivityTable.idColumn}" +
                " or ts.remote_id = actinst.${ActivityTable.remoteIdColumn} )"

        val sqlQueryBuilder = SqlQueryBuilder()
        // Plan instance ids get aliases so the mapper can read them by name without clashing with
        // the activity's own columns.
        sqlQueryBuilder.select(
                qualifyActivityColumn("*"),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.NAME_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.ID_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.THUMBNAIL_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.PRO_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.EQUIPMENT_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.USES_WEIGHTS_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.HAS_DISTANCE_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.DIFFICULTY_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.READ_ONLY_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.MET_COLUMN),
                qualifyActivityDefinitionColumn(ActivityDefinitionTable.CLUB_ID_COLUMN),
                "pi._id as plan_instance_local_id",
                "pi.plan_inst_id as plan_instance_remote_id",
                "pi.local_plan_definition_id",
                "pi.remote_plan_definition_id"
        )

        sqlQueryBuilder.from(ActivityTable.tableName)
        sqlQueryBuilder.appendRaw(query)
        sqlQueryBuilder.where(qualifyActivityColumn(ActivityTable.userIdColumn)).whereEquals(userDetails.activeUserId)
        sqlQueryBuilder.addAndCondition(qualifyActivityColumn(ActivityTable.timestampColumn)).whereGreaterOrEqual(startTime)
        sqlQueryBuilder.addAndCondition(qualifyActivityColumn(ActivityTable.timestampColumn)).whereLessOrEqual(endTime)
        // Only activities without an event id are kept.
        sqlQueryBuilder.addAndCondition(qualifyActivityColumn(ActivityTable.eventIdColumn)).whereIsNull()
        sqlQueryBuilder.addAndCondition(qualifyActivityColumn(ActivityTable.deletedColumn)).whereEquals(0)
        // With a guid, only activities linked to that session are returned; without one, only
        // activities that have no session guid are returned, and that includes activities with no
        // session row at all.
        if (trainingSessionGuid != null)
            // Single quotes are doubled so the value stays inside the SQL string literal
            sqlQueryBuilder.addAndCondition("ts.training_session_guid = '${trainingSessionGuid.replace("'", "''")}'")
        else
            sqlQueryBuilder.addAndCondition("ts.training_session_guid IS NULL")
        sqlQueryBuilder.addAndCondition(qualifyActivityDefinitionColumn(ActivityDefinitionTable.DELETED_COLUMN)).whereEquals(0)

        // Items come back in the activity order column, ascending.
        sqlQueryBuilder.orderBy("${qualifyActivityColumn(ActivityTable.orderColumn)} ASC")

        return SelectDatabaseOperation(sqlQueryBuilder.build()).executeSuspend().mapCursorWith(mapper)
    }

    companion object {
        /**
         * For example, "*" becomes "<activity table>.*", which selects every activity column.
         */
        fun qualifyActivityColumn(column: String) = "${ActivityTable.tableName}.$column"
        fun qualifyActivityDefinitionColumn(column: String) = "${ActivityDefinitionTable.TABLE_NAME}.$column"
    }
}
