/*
 * Turns one row of an aggregated diary query cursor into a DiaryDayActivityGroup. fromCursor reads
 * every column by name through CursorHelper, then parses flat lists, a JSON array of day names and
 * GPS strings. The injected ResourceRetriever supplies the fallback plan name, and the injected
 * UserDetails decides whether female or male thumbnails are shown. These fields are lateinit, so
 * injection must finish before fromCursor is called. The companion helpers hold the column parsing
 * that needs no injected state.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class DiaryDayInfoMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<DiaryDayActivityGroup> {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var pathInteractor: TrainingSessionGpsPathInteractor

    override fun fromCursor(cursor: Cursor): DiaryDayActivityGroup {
        // The timestamp is truncated to midnight by getTimestampColumn, so every row of the same
        // day carries the same Timestamp.
        val timestamp = getTimestampColumn(cursor, ActivityTable.timestampColumn)

        val amountOfSingleActivities = getIntColumn(cursor, "amount_of_single_activities")

        // The thumbnails are picked per index according to the user's avatar type; see
        // getActivityThumbs.
        val singleActivitiesThumbIds = getActivityThumbs(
            cursor,
            "single_activities_female_thumbs",
            "single_activities_male_thumbs"
        )

        val singleActivityName = CursorHelper.getString(cursor, "activity_name")

        val singleActivityDurationInSeconds = CursorHelper.getLong(cursor, ActivityTable.durationColumn)

        val amountOfActivitiesInPlan = getIntColumn(cursor, "amount_of_activities_in_plan")
        val amountOfDoneActivities = getIntColumn(cursor, "amount_of_done_activities")
        val amountOfExternalActivities = getIntColumn(cursor, "amount_of_external_activities")

        val externalActivitiesThumbIds = getActivityThumbs(
            cursor,
            "external_activities_female_thumbs",
            "external_activities_male_thumbs"
        )

        val externalActivityName = CursorHelper.getString(cursor, "external_activity_name")

        // The origins column holds a flat list, and only its first entry is kept. A null or empty
        // column, a split failure or an empty result all give null.
        val externalActivityOrigin = CursorHelper.getString(cursor, "external_activity_origins")
            ?.takeIf { it.isNotEmpty() }
            ?.let { flatListAsString ->
                try {
                    splitToList(flatListAsString)
                } catch (e: Exception) {
                    null
                }
            }
            ?.firstOrNull()

        val totalSteps = CursorHelper.getInt(cursor, "total_steps_for_section")

        val planInstanceLocalId = CursorHelper.getLong(cursor, "local_plan_instance_id")
        val planInstanceRemoteId = CursorHelper.getLong(cursor, "remote_plan_instance_id")
        // A missing plan name falls back to the localized "workout" string.
        val planName = CursorHelper.getString(cursor, "plan_name")
            ?: resourceRetriever.getString(R.string.workout)
        val planThumbId = CursorHelper.getString(cursor, "plan_thumb") ?: ""
        // day_names holds a JSON array of strings parsed with LoganSquare. A null column or
        // malformed JSON gives an empty list rather than an exception.
        val dayNames = CursorHelper.getString(cursor, "day_names")?.let { jsonString ->
            try {
                LoganSquare.parseList(jsonString, String::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
        val planDescription = CursorHelper.getString(cursor, "plan_description") ?: ""
        val planDayId = CursorHelper.getInt(cursor, "day_id")

        // These columns hold comma-separated ids; see getLongListColumn for how they are parsed.
        val vodVideoWorkoutInstanceIds = getLongListColumn(cursor, "vod_video_workout_instance_ids")
        val clubVideoWorkoutInstanceIds = getLongListColumn(cursor, "club_video_workout_instance_ids")
        val amountOfDoneVideoWorkouts = getIntColumn(cursor, "amount_of_done_video_workouts")

        // An empty guid is treated the same as no training session (null).
        val trainingSessionGuid = CursorHelper.getString(cursor, "training_session_guid")?.takeIf { it.isNotEmpty() }
        // Only the presence of a completion timestamp matters; its value is not used.
        val trainingSessionIsCompleted = CursorHelper.getLongOrNull(cursor, "timestamp_completed") != null
        // Heart-rate data is only checked for being non-empty, not parsed.
        val trainingSessionHasHeartRate = !CursorHelper.getString(cursor, "heart_rate").isNullOrEmpty()

        // This is true only when exactly one cardio activity is in the group. A count of 2, for
        // example, gives false and therefore an empty GPS path.
        val isCardio = getIntColumn(cursor, "amount_of_cardio_activities") == 1
        val gpsRelativePath = CursorHelper.getString(cursor, "gps_relative_path")
        // The path is parsed only for cardio rows that have a non-empty relative path. Otherwise
        // an empty list is used and parsing is skipped.
        val trainingSessionCardioGpsPath = if (gpsRelativePath.isNullOrEmpty() || !isCardio) {
            listOf()
        } else {
            TrainingSessionGpsPathInteractor.parseGpsPath(
                CursorHelper.getString(cursor, "gps_start_point"),
                CursorHelper.getString(cursor, "gps_relative_path"),
                CursorHelper.getString(cursor, "pauses")
            )
        }
        // Pace is shown when the activity definition's GPS type equals the RUNNING value.
        val trainingSessionUsesPace = CursorHelper.getInt(cursor, ActivityDefinitionTable.GPS_COLUMN) ==
                ActivityDefinition.GpsTrackableType.RUNNING.value

        return DiaryDayActivityGroup(
            timestamp = timestamp,
            amountOfSingleActivities = amountOfSingleActivities,
            singleActivitiesThumbs = singleActivitiesThumbIds,
            singleActivityName = singleActivityName,
            singleActivityDurationInSeconds = singleActivityDurationInSeconds,
            amountOfActivitiesInPlan = amountOfActivitiesInPlan,
            amountOfDoneActivities = amountOfDoneActivities,
            amountOfExternalActivities = amountOfExternalActivities,
            externalActivitiesThumbs = externalActivitiesThumbIds,
            externalActivityName = externalActivityName,
            externalActivityOrigin = externalActivityOrigin,
            totalSteps = totalSteps,
            planInstanceLocalId = planInstanceLocalId,
            planInstanceRemoteId = planInstanceRemoteId,
            planName = planName,
            planThumbId = planThumbId,
            dayNames = dayNames,
            planDayId = planDayId,
            planDescription = planDescription,
            vodVideoWorkoutInstanceIds = vodVideoWorkoutInstanceIds,
            clubVideoWorkoutInstanceIds = clubVideoWorkoutInstanceIds,
            amountOfDoneVideoWorkouts = amountOfDoneVideoWorkouts,
            trainingSessionGuid = trainingSessionGuid,
            trainingSessionIsCompleted = trainingSessionIsCompleted,
            trainingSessionHasHeartRate = trainingSessionHasHeartRate,
            trainingSessionCardioGpsPath = trainingSessionCardioGpsPath,
            trainingSessionUsesPace = trainingSessionUsesPace,
        )
    }

    /**
     * Reads parallel female and male thumbnail lists and returns one thumbnail per entry, chosen
     * for the user's avatar type. The result is zipped per index when both lists have equal sizes.
     */
    private fun getActivityThumbs(cursor: Cursor, femaleColumnName: String, maleColumnName: String): List<String> {
        // A null or empty column, or a split failure, yields an empty list, so a missing list
        // never throws.
        fun toList(column: String): List<String> = CursorHelper.getString(cursor, column)
            ?.takeIf { it.isNotEmpty() }
            ?.let { flatListAsString ->
                try {
                    splitToList(flatListAsString)
                } catch (e: Exception) {
                    null
                }
            }?.toList() ?: listOf()

        val femaleThumbIds = toList(femaleColumnName)
        val maleThumbIds = toList(maleColumnName)

        val isFemale = userDetails.avatarType == AvatarType.FEMALE
        // An empty female thumb always yields the male thumb, even if that is empty too. A
        // non-female user with a non-empty male thumb gets the male thumb; every other case gets
        // the female thumb. For example, a female user with ("", "m1") gets "m1".
        fun getAvatarBasedThumb(femaleThumb: String, maleThumb: String): String {
            if (femaleThumb.isEmpty()) {
                return maleThumb
            }

            return if (!isFemale && maleThumb.isNotEmpty()) {
                maleThumb
            } else {
                femaleThumb
            }
        }

        // For example, female [f1, ""] and male [m1, m2] give [m1, m2] for a male user and [f1,
        // m2] for a female user.
        return if (maleThumbIds.size == femaleThumbIds.size) {
            // The sizes of both lists match up, so we can zip
            // the items in both lists to generate the thumb ids.
            maleThumbIds.indices.map { index ->
                getAvatarBasedThumb(femaleThumbIds[index], maleThumbIds[index])
            }
        } else if (!isFemale && maleThumbIds.isNotEmpty()) {
            // The sizes of lists differ. Use the male thumbs to display proper thumbs
            // instead of just displaying empty strings.
            maleThumbIds
        } else {
            // The sizes of lists differ and we can't appropriately
            // map it to a male thumb - just go with the female ids.
            femaleThumbIds
        }
    }

    companion object {

        /**
         * Converts the stored millis and resets the time to 00:00:00, so the result identifies the
         * day rather than the moment.
         */
        fun getTimestampColumn(cursor: Cursor, columnName: String): Timestamp =
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, columnName)).withTime(0, 0, 0)

        private fun getIntColumn(cursor: Cursor, columnName: String) =
            CursorHelper.getInt(cursor, columnName)

        private fun getLongListColumn(cursor: Cursor, columnName: String): List<Long> {
            // A null column gives an empty list. Unlike the other list columns, parse errors are
            // not caught here, so any non-numeric piece makes toLong throw NumberFormatException
            // out of fromCursor.
            return CursorHelper.getString(cursor, columnName)?.split(",")?.map { it.toLong() } ?: listOf()
        }
    }
}
