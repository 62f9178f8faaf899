/*
 * Marks an activity as done and saves it, either as an RxJava Single or as a suspend call. Both
 * paths set kcal from ActivityCalorieCalculator, call markDone and then write the activity through
 * ActivityDataMapper. The coroutine path does all of this on the IO dispatcher.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.common.extensions.RxJavaExtensionsUtils

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import rx.Single

class ActivityInfoInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    fun markDone(activityInfo: ActivityInfo): Single<Int> {
        // The activity must be non-null, and kcal is set before the update so that the saved
        // activity includes it.
        activityInfo.activity!!.kcal = activityCalorieCalculator.calculateCalories(activityInfo)
        activityInfo.activity?.markDone()
        return RxJavaExtensionsUtils.applySchedulers(activityDataMapper.updateActivity(activityInfo.activity))
    }

    suspend fun markDoneAsync(activityInfo: ActivityInfo): Int {
        // The calorie calculation and markDone also run inside this IO context, not only the
        // database write.
        return withContext(Dispatchers.IO) {
            activityInfo.activity!!.kcal = activityCalorieCalculator.calculateCalories(activityInfo)
            activityInfo.activity?.markDone()
            activityDataMapper.updateActivityAsync(activityInfo.activity, null)
        }
    }
}
