package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition

import java.io.Serializable

/**
 * This class groups an activity and its definition.
 */
class ActivityInfo(val activity: Activity?, val definition: ActivityDefinition) : Serializable {
    var durationSeconds: Int = 4000

    val isRepsBased: Boolean
        get() = definition.isStrength() && activity != null && activity.setType === SetType.REPS && definition.hasVirtuagymVideo()

    override fun equals(obj: Any?): Boolean {
        try {
            // Any cast failure or null activity on either side is caught and reported as unequal,
            // so two infos without activities never compare equal.
            val info = obj as ActivityInfo?
            return info!!.activity!!.localId == activity!!.localId
        } catch (exception: Exception) {
            return false
        }

    }

    /**
     * Hash is derived from the activity local id, consistent with equality comparing activity local ids.
     */
    override fun hashCode(): Int {
        return activity?.localId.hashCode()
    }
}
