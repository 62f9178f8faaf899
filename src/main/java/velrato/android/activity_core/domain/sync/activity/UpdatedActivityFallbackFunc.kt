package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import rx.Single
import rx.functions.Func1

/**
 * Result and error handling for update requests of activities; [branch] selects the behaviour.
 */
class UpdatedActivityFallbackFunc(
    val activities: SendUpdatedActivities,
    val activity: Activity,
    val branch: Int,
) : Func1<Any, Any> {
    /**
     * Branch 0 expects an ApiResponse and any other branch expects a Throwable; the wrong type
     * throws ClassCastException.
     */
    override fun call(value: Any): Any {
        return when (branch) {
            0 -> {
                (value as ApiResponse)
                // The response content is not read; only its type is checked by the cast.
                ActivityDataMapper.markAsUndeleted(activity)
            }
            else -> {
                val error = value as Throwable
                // Only handled HTTP errors update the local activity; other errors are swallowed.
                if (!(error is HttpError && error.isNotFound)) {
                    // A successful Single stops one failed update from failing the combined Single
                    // of the whole batch.
                    Single.just(0)
                } else
                    ActivityDataMapper.markAsUndeleted(activity)
            }
        }
    }
}
