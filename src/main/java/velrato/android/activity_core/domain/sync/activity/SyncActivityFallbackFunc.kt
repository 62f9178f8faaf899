package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.api.errorhandling.HttpError
import rx.Single
import rx.functions.Func1
import rx.functions.Function

/**
 * Result and error handling for delete and post requests of activities; [branch] selects the behaviour.
 */
class SyncActivityFallbackFunc(val owner: Function, val activity: Activity, val branch: Int) : Func1<Any, Any> {
    /**
     * Branches 0 and 1 need an owner of type SendDeletedActivities and any other branch needs
     * SendActivitiesAsPostRequests; a mismatched owner throws ClassCastException.
     */
    override fun call(error: Any): Any {
        return when (branch) {
            0 -> {
                (owner as SendDeletedActivities)
                // Branch 0 ignores its argument and always deletes the local activity.
                ActivityDataMapper.deleteActivity(activity)
            }
            1 -> {
                (owner as SendDeletedActivities)
                // Only handled HTTP errors remove the local activity; other errors are swallowed.
                if (!(error is HttpError && error.isNotFound)) {
                    // Returning a successful Single keeps this failure from erroring the zipped
                    // batch of all activities.
                    Single.just(0)
                } else
                    ActivityDataMapper.deleteActivity(activity)
            }
            else -> {
                (owner as SendUnSyncedActivities.SendActivitiesAsPostRequests)
                // The not-found check is the same as in branch 1, but this branch is used for post
                // requests.
                if (!(error is HttpError && error.isNotFound)) {
                    Single.just(0)
                } else
                    ActivityDataMapper.deleteActivity(activity)
            }
        }
    }
}
