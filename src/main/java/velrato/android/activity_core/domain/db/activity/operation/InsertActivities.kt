/*
 * Inserts each activity handed to countItem as a new row of the activity table, turning it into
 * column values through the injected mapper. When the insert yields a positive row id, that id is
 * written back onto the activity as its localId, so the caller's objects learn their database ids.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class InsertActivities(activities: List<Activity>) : AsyncDatabaseListTransaction<Activity>(activities) {

    @Inject
    lateinit var activityMapper: ActivityMapper

    /**
     * activityMapper is lateinit, so injecting here in init ensures it is set before countItem can
     * use it.
     */
    init {
        DaggerActivityCoreDatabaseOperationComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .inject(this)
    }

    override fun countItem(activity: Activity): Int {
        val localId = database.insert(ActivityTable.tableName, null, activityMapper.toContentValues(activity))
        // SQLite's insert returns -1 when no row was written, so a failed insert leaves the
        // activity's localId as it was.
        if (localId > 0) {
            activity.localId = localId
        }
        // The row id is returned as an Int, so a failure gives -1 here.
        return localId.toInt()
    }
}
