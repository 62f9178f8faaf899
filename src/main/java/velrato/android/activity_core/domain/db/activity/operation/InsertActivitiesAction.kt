/*
 * Wraps activity insertion as an RxJava Func1 so it can run as a step inside an Observable chain,
 * handing the same list on to the next step.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject
import rx.functions.Func1

class InsertActivitiesAction : Func1<List<Activity>, List<Activity>> {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    init {
        DaggerActivityCoreDatabaseOperationComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .inject(this)
    }

    override fun call(activities: List<Activity>): List<Activity> {
        // toBlocking().value() holds the calling thread until the insert emits and throws if it
        // errors. Its result is then dropped by let, and the input list is returned.
        return activityDataMapper.insertActivities(activities).toBlocking().value().let { activities }
    }
}
