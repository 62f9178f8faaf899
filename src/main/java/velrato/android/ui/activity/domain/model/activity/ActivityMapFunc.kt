/*
 * Turns an emitted value into a database call on the interactor's activity data mapper: kind 0
 * updates a possibly-null Activity, and any other kind inserts the Activity as a one-element list
 * and maps the result through RxFunctionDispatcher.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.model.activity.Activity
import rx.functions.Func1

class ActivityMapFunc(private val interactor: ActivityEditableDataSaveInteractor, private val kind: Int) : Func1<Any, Any?> {
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null value returns null without touching the mapper.
                val activity = value as Activity?
                return activity?.let { interactor.activityDataMapper.updateActivity(it) }
            }
            else -> {
                // Non-null cast, so a null value throws here.
                val activity = value as Activity
                return interactor.activityDataMapper.insertActivities(listOf(activity)).map(RxFunctionDispatcher(activity, 19))
            }
        }
    }
}
