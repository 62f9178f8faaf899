/*
 * Reads diary data from the local activity database with hand-built SQL that joins activity
 * instances to plan instances, plan definitions, activity definitions and training sessions. Both
 * queries keep only the active user's non-deleted activities and bucket rows by local calendar
 * day. getDaysOfPlanInstances collects, for each plan instance, the timestamps of the days that
 * have plan activities. getDiaryDayInfoList aggregates counts, thumbnails and plan details per
 * day, plan instance and training session, then hands the cursor to the injected
 * DiaryDayInfoMapper. The injected fields must be set before either suspend method runs.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The class is built by constructor injection, but its dependencies arrive by field injection, so
 * using it before they are injected throws UninitializedPropertyAccessException.
 */
class DiaryActivityItemRepository @Inject constructor() {

    /**
     * activeUserId is read while each query is built, so every call filters by whichever user is
     * active at that moment.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Only getDiaryDayInfoList uses this mapper, to turn the grouped cursor into
     * DiaryDayActivityGroup items.
     */
    @Inject
    lateinit var mapper: DiaryDayInfoMapper

    /**
     * Grouping by day and plan instance yields one row per pair, so each set holds at most one
     * timestamp per local day; for example, three activities of plan instance 5 on the same day
     * add a single entry under key 5.
     */
    suspend fun getDaysOfPlanInstances(): Map<Long, Set<Long>> {
        // An activity matches a plan instance by either its local or its remote plan instance id,
        // so rows linked only one way still join.
        val joinPlanInstanceQuery =
            listOf(
                " left join plan_instance as pi on",
                " (",
                " actinst.planinst_local_id = pi._id",
                " or",
                " actinst.planinstid = pi.plan_inst_id",
                " )",
            ).joinToString(separator = "")

        val sqlQueryBuilder =
            SqlQueryBuilder().apply {
                // The day column converts millisecond timestamps to a local date, for example
                // 86400000 becomes 1970-01-02 in UTC.
                select(
                    "DATE(${ActivityTable.timestampColumn}/1000, 'unixepoch', 'localtime') AS day",
                    ActivityTable.timestampColumn,
                    "pi._id as local_plan_instance_id",
                )
                from(ActivityTable.tableName)
                appendRaw(joinPlanInstanceQuery)
                // Filter out the activities not belonging to the current user
                addAndCondition(qualify(ActivityTable.userIdColumn))
                whereEquals(userDetails.activeUserId)
                // Filter out activities marked as deleted
                addAndCondition(qualify(ActivityTable.deletedColumn))
                whereEquals(0)
                // Filter out the activities which are not part of a plan
                addAndCondition("pi._id")
                // A NULL pi._id from the left join fails this comparison, so the left join acts
                // like an inner join here.
                whereGreaterThan(0)
                // Filter out & sort out activities
                groupBy("day, pi._id")
                orderBy("day ASC, pi.plan_inst_id ASC")
            }
        val query = sqlQueryBuilder.build()

        // The mapper closes the cursor itself, and an empty map is returned when no mapped result
        // comes back.
        return SelectDatabaseOperation(query).executeSuspend().mapCursorWith(
            object : Mapper.CursorMapper<Map<Long, Set<Long>>> {
                override fun fromCursor(cursor: Cursor): Map<Long, Set<Long>> {
                    val plansWithTimestamps = mutableMapOf<Long, MutableSet<Long>>()

                    while (cursor.moveToNext()) {
                        val timestamp = CursorHelper.getLong(cursor, ActivityTable.timestampColumn)
                        val planId = CursorHelper.getLong(cursor, "local_plan_instance_id")
                        plansWithTimestamps.getOrPut(planId) { mutableSetOf() }.add(timestamp)
                    }

                    cursor.close()
                    return plansWithTimestamps
                }
            },
        ).firstOrNull() ?: emptyMap()
    }

    /**
     * The range is inclusive of both days, and the result has one group per local day, plan
     * instance and training session.
     */
    suspend fun getDiaryDayInfoList(
        startDate: Timestamp,
        endDate: Timestamp,
    ): ArrayList<DiaryDayActivityGroup> {
        val startTime = System.currentTimeMillis()
        // Widening to midnight of the start day and to the end of the end day covers whole days,
        // so a start at 15:30 still includes that morning's activities.
        val tStartDate = startDate.withTime(0, 0, 0).toMillis()
        val tEndDate = endDate.endOfDay().toMillis()

        // Plans and plan definitions each match by local or remote id, and training sessions link
        // through the session-activity table by local or remote activity id.
        val joins =
            listOf(
                " left join plan_instance as pi on",
                " (",
                " actinst.planinst_local_id = pi._id",
                " or",
                " actinst.planinstid = pi.plan_inst_id",
                " )",
                " left join plan as pd on",
                " (",
                " pi.local_plan_definition_id = pd._id",
                " or",
                " pi.remote_plan_definition_id = pd.planid",
                " )",
                " left join activitydef as actdef on",
                " (",
                " actinst.actdefid = actdef.actdefid",
                " ) ",
                // Join the training session data of each activity
                " left join training_session_activity_instance as tsa on",
                " (",
                " tsa.local_id = actinst.${ActivityTable.idColumn}",
                " or",
                " tsa.remote_id = actinst.${ActivityTable.remoteIdColumn}",
                " )",
                " left join training_session as ts on",
                " (",
                " tsa.training_session_guid = ts.guid",
                " )",
            ).joinToString(separator = "")

        val sqlQueryBuilder =
            SqlQueryBuilder().apply {
                // Each count wraps its test as CASE ... THEN 1 ELSE NULL because COUNT skips
                // NULLs, so only matching rows add to it. group_concat also skips the NULL from a
                // CASE without ELSE, giving a comma-separated list of matching values only. The
                // single and external filters share one steps test, which drops rows with positive
                // steps for definition ids 517 and 161.
                select(
                    "DATE(${qualify(ActivityTable.timestampColumn)}/1000, 'unixepoch', 'localtime') AS day",
                    "actinst.timestamp",
                    "actinst.duration",
                    "actdef.name as activity_name",
                    ActivityDefinitionTable.GPS_COLUMN,
                    "ts.heart_rate",
                    "ts.timestamp_completed",
                    "ts.gps_start_point",
                    "ts.gps_relative_path",
                    "ts.pauses",
                    "count(case when pi._id IS NULL AND external_origin IS NULL AND actdef.content_type = 0 AND ( (steps > 0 AND actinst.actdefid != 517 AND actinst.actdefid != 161) OR steps IS NULL OR steps = 0 )  then 1 else null end) as amount_of_single_activities",
                    "count(case when ${qualify(ActivityTable.doneColumn)} AND  external_origin IS NULL AND actdef.content_type = 0 then 1 else null end) as amount_of_done_activities",
                    // Count to understand how many external activities user logged in section
                    "count(case when pi._id IS NULL AND external_origin IS NOT NULL AND actinst.actdefid != 281509 AND ( (steps > 0 AND actinst.actdefid != 517 AND actinst.actdefid != 161) OR steps IS NULL OR steps = 0 )  then 1 else null end) as amount_of_external_activities",
                    // Activity thumbnails
                    "group_concat(case when pi._id IS NULL AND external_origin IS NULL AND actdef.content_type = 0 AND ( (steps > 0 AND actinst.actdefid != 517 AND actinst.actdefid != 161) OR steps IS NULL OR steps = 0 )  then actdef.thumbnail_female end) as single_activities_female_thumbs",
                    "group_concat(case when pi._id IS NULL AND external_origin IS NULL AND actdef.content_type = 0 AND ( (steps > 0 AND actinst.actdefid != 517 AND actinst.actdefid != 161) OR steps IS NULL OR steps = 0 )  then actdef.thumbnail end) as single_activities_male_thumbs",
                    "${groupExternalActivities(
                        "actdef.thumbnail_female",
                    )} as external_activities_female_thumbs",
                    "${groupExternalActivities(
                        "actdef.thumbnail",
                    )} as external_activities_male_thumbs",
                    // External activity names
                    "${groupExternalActivities(
                        "actdef.name",
                    )} as external_activity_name",
                    // External activity origins
                    "${groupExternalActivities(
                        "LOWER(external_origin)",
                    )} as external_activity_origins",
                    // Workout instance ids
                    "group_concat(case when actinst.actdefid = 281509 then actinst._id end) as vod_video_workout_instance_ids",
                    "group_concat(case when actdef.content_type = 1 then actinst._id end) as club_video_workout_instance_ids",
                    // Count of video workouts
                    "count(case when ${qualify(ActivityTable.doneColumn)} AND  (actinst.actdefid = 281509 or actdef.content_type = 1) then 1 else null end) as amount_of_done_video_workouts",
                    // Count of cardio activities
                    "count(${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN}) as amount_of_cardio_activities",
                    //  Count of all the activities which are part of a plan
                    "count(case when pi._id IS NOT NULL then 1 else null end) as amount_of_activities_in_plan",
                    "sum(steps) as total_steps_for_section",
                    "pi._id as local_plan_instance_id",
                    "pi.plan_inst_id as remote_plan_instance_id",
                    "pd.name as plan_name",
                    "pd.thumbnail as plan_thumb",
                    "pd.day_names as day_names",
                    "pd.descr as plan_description",
                    "actinst.dayid as day_id",
                    "tsa.training_session_guid as training_session_guid",
                )
                from(ActivityTable.tableName)
                appendRaw(joins)
                // Filter out the activities not belonging to the current user
                where(qualify(ActivityTable.userIdColumn))
                whereEquals(userDetails.activeUserId)
                // Filter out the activities which are not belonging to the given time boundaries
                addAndCondition(qualify(ActivityTable.timestampColumn))
                // Both bounds are inclusive, so an activity stamped exactly at tEndDate is kept.
                whereGreaterOrEqual(tStartDate)
                addAndCondition(qualify(ActivityTable.timestampColumn))
                whereLessOrEqual(
                    tEndDate,
                )
                // Filter out the activities which have an event id
                addAndCondition(qualify(ActivityTable.eventIdColumn))
                whereIsNull()

                // Filter out activities marked as deleted
                addAndCondition(qualify(ActivityTable.deletedColumn))
                whereEquals(0)

                // Filter out & sort out activities
                groupBy("day, pi._id, tsa.training_session_guid")
                // Adding the session guid splits a day's activities per training session. Rows
                // with no plan and no session form one group, because GROUP BY treats NULL keys as
                // equal.
                orderBy("day ASC, pi.plan_inst_id ASC, ts.timestamp_created ASC")
            }
        val query = sqlQueryBuilder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        // The whole cursor goes through the injected mapper and is copied into an ArrayList to
        // match the return type.
        val list = ArrayList(cursor.mapCursorWith(mapper))
        // The logged time covers building the query, running it and mapping the rows.
        Logger.log("Query time : DiaryDayInfoList : ${System.currentTimeMillis().minus(startTime)}ms")
        return list
    }

    companion object {
        /**
         * Prefixing a column with the activity table name keeps it from resolving to a same-named
         * column in a joined table.
         */
        internal fun qualify(column: String) = "${ActivityTable.tableName}.$column"
        /**
         * Applies the same row filter as amount_of_external_activities: outside a plan, with an
         * external origin, not definition 281509, and passing the steps test. The concatenated
         * names, thumbnails and origins are therefore drawn from the rows that count includes.
         */
        private fun groupExternalActivities(argument: String): String {
            val activityType =
                "case when pi._id IS NULL AND external_origin IS NOT NULL AND actinst.actdefid != 281509 AND ( (steps > 0 AND actinst.actdefid != 517 AND actinst.actdefid != 161) OR steps IS NULL OR steps = 0 )  then $argument end"
            return "group_concat($activityType)"
        }
    }
}
