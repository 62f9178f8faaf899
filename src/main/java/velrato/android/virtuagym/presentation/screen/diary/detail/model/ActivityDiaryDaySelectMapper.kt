package velrato.android.virtuagym.presentation.screen.diary.detail.model

import androidx.camera.camera2.interop.SharedResultCallbacks

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo

import rx.functions.Func1

/**
 * Mapping steps used when acting on selected diary items. Type 0 turns an activity into its info via its
 * definition, any other type hands an activity info to the activity info interactor.
 */
class ActivityDiaryDaySelectMapper(
    val interactor: ActivityDiaryDaySelectInteractor,
    val type: Int
) : Func1<Any?, Any?> {

    /**
     * Type 0 expects an Activity and any other type expects an ActivityInfo; a wrong input type
     * throws ClassCastException.
     */
    override fun call(o: Any?): Any? {
        when (type) {
            0 -> {
                val activity = o as Activity
                // Looks up the activity's definition by its id, then maps the result together with
                // the activity and interactor.
                return interactor.activityDefinitionRepository.findByRemoteId(activity.definitionRemoteId)
                    .map<Any?>(SharedResultCallbacks(11, activity, interactor))
            }
            else -> {
                val info = o as ActivityInfo
                return interactor.activityInfoInteractor.markDone(info)
            }
        }
    }
}
