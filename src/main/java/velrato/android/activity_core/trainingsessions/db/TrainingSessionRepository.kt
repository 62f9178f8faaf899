/*
 * Reads training sessions from the app database with raw SQL and attaches to each session its
 * activity links. Each public lookup builds a WHERE clause and its bound arguments and hands them
 * to querySessions. querySessions maps the session rows on the IO dispatcher, then loads the links
 * of all found sessions in one more query through getActivitiesByGuids. It then gives every
 * session the links whose guid matches its own. All queries use the database obtained from
 * CommonInjector's application component.
 */
package velrato.android.activity_core.trainingsessions.db

import android.database.Cursor
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Read access to training sessions, each with the activity instances linked to it.
 */
object TrainingSessionRepository {

    /**
     * Table of the session rows; querySessions reads all its columns.
     */
    private const val SESSION_TABLE = "training_session"
    /**
     * Table linking sessions to activity instances by training_session_guid, with local_id and
     * remote_id.
     */
    private const val ACTIVITY_TABLE = "training_session_activity_instance"

    /**
     * The session with this guid; a deleted session is only found when includeDeleted is set.
     * Throws NoSuchElementException when there is none.
     */
    suspend fun getByGuid(guid: String, includeDeleted: Boolean): TrainingSession {
        // A deleted session has a non-null timestamp_deleted, so the default form leaves it out.
        val selection = if (includeDeleted) "guid = ?" else "guid = ? AND timestamp_deleted IS NULL"
        // If several rows share the guid, the first row in cursor order is returned.
        return querySessions(selection, arrayOf(guid)).first()
    }

    /**
     * The sessions that hold any of these activities, matched by local id.
     */
    suspend fun getSessionsOfActivities(activities: List<Activity>): List<TrainingSession> {
        // Activities without a local id are dropped; for example, local ids 4, null and 9 give [4,
        // 9].
        val localIds = activities.mapNotNull { it.localId }
        // When no ids remain, this returns without running a query.
        if (localIds.isEmpty()) return emptyList()
        // Makes one placeholder per id, so [4, 9] gives "?,?" and the ids go in as bound
        // arguments.
        val placeholders = localIds.joinToString(",") { "?" }
        // Deleted sessions are not filtered out here. A session linked to several of the
        // activities still appears only once, because rows come from the session table.
        return querySessions(
            "guid IN (SELECT training_session_guid FROM $ACTIVITY_TABLE WHERE local_id IN ($placeholders))",
            localIds.map { it.toString() }.toTypedArray()
        )
    }

    /**
     * The sessions performed from the start day to the end day, both included; a missing bound is
     * the day of inDateTimeZone.
     */
    suspend fun loadSessionsInRange(inDateTimeZone: Timestamp, startSeconds: Long?, endSeconds: Long?): List<TrainingSession> {
        // Formats in the default time zone. "yyyy-MM-dd" text sorts in date order, so comparing it
        // with perform_date text acts as a day comparison when perform_date uses this same form.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd")
        // Seconds become milliseconds for Date. A null or non-positive start falls back to the day
        // of inDateTimeZone; 86400 gives 1970-01-02 in UTC.
        val startDay = dayFormat.format(startSeconds?.takeIf { it > 0 }?.let { Date(it * 1000) } ?: inDateTimeZone.toDate())
        // Same fallback as the start, so two null bounds select the single day of inDateTimeZone.
        val endDay = dayFormat.format(endSeconds?.takeIf { it > 0 }?.let { Date(it * 1000) } ?: inDateTimeZone.toDate())
        // Both bounds are inclusive, and a start day later than the end day matches no rows.
        return querySessions("perform_date >= ? AND perform_date <= ? AND timestamp_deleted IS NULL", arrayOf(startDay, endDay))
    }

    /**
     * The activity links of the sessions with these guids.
     */
    suspend fun getActivitiesByGuids(guids: List<String>): List<TrainingSessionActivity> = withContext(Dispatchers.IO) {
        // An empty list returns at once, with no query.
        if (guids.isEmpty()) return@withContext emptyList()
        val placeholders = guids.joinToString(",") { "?" }
        val cursor = CommonInjector.applicationComponent.database().rawQuery(
            "SELECT * FROM $ACTIVITY_TABLE WHERE training_session_guid IN ($placeholders)",
            guids.toTypedArray()
        )
        val result = ArrayList<TrainingSessionActivity>()
        // use closes the cursor even when reading a row throws.
        cursor.use {
            while (it.moveToNext()) {
                // A null training_session_guid throws NullPointerException through the non-null
                // assertion; local_id and remote_id may be null.
                result.add(
                    TrainingSessionActivity(
                        CursorHelper.getString(it, "training_session_guid")!!,
                        CursorHelper.getLongOrNull(it, "local_id"),
                        CursorHelper.getLongOrNull(it, "remote_id")
                    )
                )
            }
        }
        // As the block's last expression, this list is the value withContext returns.
        result
    }

    /**
     * Every session lookup passes through here, so returned sessions always have their links
     * attached.
     */
    private suspend fun querySessions(selection: String, args: Array<String>): List<TrainingSession> {
        // Only the session query runs in this IO block; the link query switches context by itself.
        val sessions = withContext(Dispatchers.IO) {
            val cursor: Cursor = CommonInjector.applicationComponent.database()
                .rawQuery("SELECT * FROM $SESSION_TABLE WHERE $selection", args)
            val result = ArrayList<TrainingSession>()
            cursor.use {
                while (it.moveToNext()) {
                    result.add(TrainingSessionMapper.fromCursor(it))
                }
            }
            result
        }
        // One query covers all the sessions; with no sessions it runs none.
        val activities = getActivitiesByGuids(sessions.map { it.guid })
        // Each session gets a new mutable list, empty when none of its links matched; the cost is
        // sessions times links comparisons.
        sessions.forEach { session ->
            session.trainingSessionActivities = activities.filter { it.guid == session.guid }.toMutableList()
        }
        // The sessions were changed in place above and are returned with their links.
        return sessions
    }
}
