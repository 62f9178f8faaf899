/*
 * Builds the activities for one plan day. It selects the local ids of non-deleted rows that have a
 * null timestamp and match the plan definition local id and day id, then pairs that list with the
 * user's next order number for forDay. Each id becomes an activity-info lookup mapped through a
 * PlannedActivityCreator, which receives this operation and that order, and all lookups are zipped
 * into one list. Dependencies are injected in init, so they are set before createPlannedActivities
 * can run. The Rx result goes through RxJavaExtensionsUtils.awaitSingle to return from the suspend
 * function.
 */
package velrato.android.activity_core.domain.db.activity.operation

import android.database.Cursor
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject
import rx.Single
import rx.functions.Func1
import rx.functions.Func2

/**
 * Operation to create all the activities for a plan on a specified day.
 */
class CreatePlannedActivitiesForDay(
    val elraLorLocalId: Long,
    val dayId: Int,
    val elraLorId: Long,
    val forDay: Timestamp,
    val userWeight: UserWeight,
    val overwrite: Boolean
) {
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityInfoRepository: ActivityInfoRepository
    @Inject lateinit var activityCalorieCalculator: ActivityCalorieCalculator
    @Inject lateinit var userDetails: UserDetails

    init {
        DaggerActivityCoreDatabaseOperationComponent
            .builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .inject(this)
    }

    /**
     * Only rows with a null timestamp are matched, and deleted = 0 leaves out soft-deleted rows.
     * Both Singles given to zip must emit before the merge step runs, and an error in either one
     * fails the whole call.
     */
    suspend fun createPlannedActivities(): List<Activity> {
        val queryString = SqlQueryBuilder()
            .select(ActivityTable.idColumn)
            .from(ActivityTable.tableName)
            .where(ActivityTable.timestampColumn).whereIsNull()
            .addAndCondition(ActivityTable.elraLorLocalIdColumn)
            .whereEquals(elraLorLocalId)
            .addAndCondition(ActivityTable.dayIdColumn)
            .whereEquals(dayId)
            .addAndCondition(ActivityTable.deletedColumn)
            .whereEquals(0)
            .build()

        // Runs the query and emits the resulting cursor
        val localIds: Single<List<Long>> = SharedHelpers.select(queryString)
            .map(MapCursorToLocalIds())

        return RxJavaExtensionsUtils.awaitSingle(
            Single.zip(
                localIds,
                activityRepository.countNextOrderForDay(userWeight.userId, forDay),
                ZipCreatePlannedActivitiesForDay()
            ).flatMap(MergeActivitiesIntoList())
        )
    }

    /**
     * Reads _id from every row and closes the cursor after the last one, so the cursor does not
     * outlive this mapping.
     */
    private inner class MapCursorToLocalIds : Func1<Cursor, List<Long>> {
        override fun call(cursor: Cursor): List<Long> {
            val result: MutableList<Long> = ArrayList()
            while (cursor.moveToNext()) {
                result.add(CursorHelper.getLong(cursor, ActivityTable.idColumn))
            }
            cursor.close()
            return result
        }
    }

    /**
     * Every creator gets the same nextOrder. For ids [5, 9] and nextOrder 3, this returns two
     * Singles, each looking up one id's info and mapping it with a creator built with 3. Nothing
     * runs until the merge step subscribes to these Singles.
     */
    private inner class ZipCreatePlannedActivitiesForDay : Func2<List<Long>, Int, List<Single<Activity>>> {
        override fun call(activityLocalIds: List<Long>, nextOrder: Int): List<Single<Activity>> {
            return activityLocalIds.map { id ->
                activityInfoRepository.findByActivityLocalIdSingle(id).map(
                    PlannedActivityCreator(
                        this@CreatePlannedActivitiesForDay, nextOrder
                    )
                )
            }
        }
    }

    /**
     * An empty id list returns an empty list directly instead of zipping zero Singles. Otherwise
     * all lookups are subscribed together, and the result emits once each one has produced its
     * activity.
     */
    private inner class MergeActivitiesIntoList : Func1<List<Single<Activity>>, Single<List<Activity>>> {
        override fun call(singles: List<Single<Activity>>): Single<List<Activity>> {
            if (singles.isEmpty()) {
                return Single.just(ArrayList())
            }

            val merger = SharedHelpers()
            return Single.zip(singles, merger) as Single<List<Activity>>
        }
    }

}
