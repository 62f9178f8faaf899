package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import rx.functions.Func1
import rx.functions.FuncN

/** Converts the activity info object to its activity.
 */
class ActivityInfoToActivity : FuncN<Number>, Func1<ActivityInfo, Activity> {
    /**
     * Throws when activity is null; callers must pass an ActivityInfo that carries an activity.
     */
    override fun call(activityInfo: ActivityInfo): Activity {
        return activityInfo.activity!!
    }

    /**
     * Only marks completion for zip, so the result is always 0 whatever the tasks returned.
     */
    override fun call(vararg args: Any?): Number {
        // The zipped results are ignored
        return 0
    }
}
