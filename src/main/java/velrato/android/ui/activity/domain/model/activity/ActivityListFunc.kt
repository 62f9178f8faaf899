/*
 * An Rx Func1 that ignores its input and always returns the list it was built with.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.activity_core.domain.model.activity.Activity
import rx.functions.Func1

/**
 * Hands on the given activities once the step before it succeeded, whatever that step emitted
 * (e.g. the insert result of the same activities).
 */
class ActivityListFunc(val activities: List<Activity>, val type: Int) : Func1<Any?, List<Activity>> {
    /**
     * The input may be null or of any type; it is never read.
     */
    override fun call(result: Any?): List<Activity> = activities
}
