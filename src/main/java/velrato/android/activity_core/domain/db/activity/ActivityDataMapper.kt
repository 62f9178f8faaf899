/*
 * Writes Activity objects to the local database by wrapping insert, update, delete and
 * plan-day-index operation objects, returning some results as RxJava Singles and some from suspend
 * functions. Instance methods can build full row values through the injected activityMapper, while
 * companion functions cannot reach that field and only write explicit columns or delete.
 * markAsDeleted and updateOrDelete share one rule: an activity with a remoteId keeps its row with
 * the deleted column set to 1, and one without is removed by local id. Three of the four suspend
 * functions switch to Dispatchers.IO, while insertActivity runs on the caller's context.
 */
package velrato.android.activity_core.domain.db.activity

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.operation.DeleteActivitiesByLocalId
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.db.activity.operation.SetPlanDayIndexByLocalId
import velrato.android.activity_core.domain.db.activity.operation.UpdateActivitiesByLocalId
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.db.DataMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single

class ActivityDataMapper @Inject constructor() : DataMapper() {
    @Inject
    lateinit var activityMapper: ActivityMapper

    fun insertActivities(activities: List<Activity>): Single<Int> {
        return InsertActivities(activities).toSingle()
    }

    suspend fun markAsDeleted(activity: Activity) {
        return withContext(Dispatchers.IO) {
            // The let block yields the update count, which is never null, so the delete branch
            // runs only when remoteId is null.
            activity.remoteId?.let {
                val values = ContentValues()
                values.put(ActivityTable.deletedColumn, 1)
                // Passing values limits the update to the deleted column instead of rewriting
                // every mapped field.
                updateActivityAsync(activity, values)
            }
                ?: DeleteActivitiesByLocalId(listOf(activity)).executeSuspend()
        }
    }

    fun updateActivity(activity: Activity): Single<Int> {
        val contentValues = activityMapper.toContentValues(activity)
        return UpdateActivitiesByLocalId(activity, contentValues).toSingle()
    }

    /** Links the activity to the next one in order (they show as one group). */
    fun link(activity: Activity): Single<Int> {
        // The flag is set on the caller's object as soon as link is called, before the returned
        // Single is used.
        activity.linkedToNextInOrder = true
        return updateActivity(activity)
    }

    fun unlink(activity: Activity): Single<Int> {
        activity.linkedToNextInOrder = false
        return updateActivity(activity)
    }

    companion object {
        fun deleteActivity(activity: Activity): Single<Int> {
            return DeleteActivitiesByLocalId(listOf(activity)).toSingle()
        }

        suspend fun insertActivity(activity: Activity): Int {
            return InsertActivities(listOf(activity)).executeSuspend()
        }

        fun updateOrDelete(activity: Activity): Single<Int> {
            return activity.remoteId?.let {
                // Inserted on the server before, set on backend as deleted.
                val contentValues = ContentValues()
                contentValues.put(ActivityTable.deletedColumn, 1)
                UpdateActivitiesByLocalId(activity, contentValues).toSingle()
            }
                // Was only created in the app, now simply deleted
                ?: deleteActivity(activity)
        }

        fun markAsUndeleted(activity: Activity): Single<Int> {
            val values = ContentValues()
            values.put(ActivityTable.dirtyColumn, 0)
            return UpdateActivitiesByLocalId(activity, values).toSingle()
        }

        suspend fun setPlanDayIndex(activity: Activity, planDayIndex: Int): Int {
            return withContext(Dispatchers.IO) {
                SetPlanDayIndexByLocalId(activity, planDayIndex).executeSuspend()
            }
        }
    }

    suspend fun updateActivityAsync(activity: Activity, values: ContentValues?): Int {
        return withContext(Dispatchers.IO) {
            // Null values means a full update built by activityMapper. Non-null values update just
            // the given columns, as markAsDeleted does.
            val contentValues = values ?: activityMapper.toContentValues(activity)
            UpdateActivitiesByLocalId(activity, contentValues).executeSuspend()
        }
    }
}
