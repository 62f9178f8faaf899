/*
 * Copies editable data onto an activity through the interactor, taking the activity straight from
 * the value when kind is 0 and from an ActivityInfo for any other kind.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import rx.functions.Func1

class SaveEditableDataFunc(private val interactor: ActivityEditableDataSaveInteractor,
                           private val editableData: ActivityEditableData, private val kind: Int) : Func1<Any, Any?> {
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Non-null cast; a null value throws here.
                val activity = value as Activity
                return interactor.copyEditableDataOntoActivity(activity, editableData)
            }
            else -> {
                val activityInfo = value as ActivityInfo
                // Throws if the info has no activity or if the copy returns null, so this branch
                // never returns null.
                return interactor.copyEditableDataOntoActivity(activityInfo.activity!!, editableData)!!
            }
        }
    }
}
