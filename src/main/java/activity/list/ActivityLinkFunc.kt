/*
 * Rx mapping function that sets or clears an Activity's linkedToNextInOrder flag according to the
 * TAG fixed at construction, marks the activity modified and returns the result of the interactor
 * data mapper's updateActivity.
 */
package activity.list

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import rx.functions.Func1

internal class ActivityLinkFunc(private val interactor: ActivityListItemLinkInteractor,
                                private val TAG: Int)
    : Func1<Any, Any>
{
    override fun call(view: Any?): Any {
        // The cast throws for any input that is not an Activity, including null, because the
        // target type is non-null.
        val activity = view as Activity
        // mode 0 unlinks the activity, any other mode links it
        if (TAG != 0) {
            val activity2 = activity
            activity2.linkedToNextInOrder = true
            activity2.markModified()
            return interactor.activityDataMapper.updateActivity(activity2)
        }
        val activity3 = activity
        activity3.linkedToNextInOrder = false
        activity3.markModified()
        return interactor.activityDataMapper.updateActivity(activity3)
    }
}
