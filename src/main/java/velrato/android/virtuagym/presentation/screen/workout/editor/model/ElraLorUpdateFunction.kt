/*
 * Combines an equipment lookup result and a map of activity types into an updated ElraLor, in the
 * shape of an Rx Func2 over two inputs. It writes the joined equipment names, the equipment keys
 * and the summed duration of the given activities onto the ElraLor instance it was built with. It
 * calls updateModified after each change and returns that same instance rather than a copy.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import android.text.TextUtils
import velrato.android.activity_core.domain.db.elralor.ElraLorEquipmentRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.domain.conversion.Duration
import rx.functions.Func2
import java.util.concurrent.TimeUnit

class ElraLorUpdateFunction(private val elraLor: ElraLor,
                                   private val workoutEditorModel: WorkoutEditorModel,
                                   private val activities: List<Activity>) : Func2<ElraLorEquipmentRepository.Result, Map<String, Type>, ElraLor> {

    override fun call(result: ElraLorEquipmentRepository.Result, typeMap: Map<String, Type>): ElraLor {
        val typeMapCopy = typeMap.toMutableMap()

        val equipment = result.equipment
        when {
            // A list of "bench" and "mat" becomes "bench, mat"; a null or empty list clears the
            // field to null.
            equipment != null && !equipment.isEmpty() -> elraLor.equipment = TextUtils.join(", ", equipment)
            else -> elraLor.equipment = null
        }
        elraLor.updateModified()

        elraLor.equipmentKeys = result.equipmentKeys
        elraLor.updateModified()

        var durationSeconds: Long = 0
        for (activity in activities) {
            // Types are keyed by the string form of definitionRemoteId. An activity with no
            // matching type adds nothing to the total, so missing types make the duration too
            // short rather than failing.
            val type: Type? = typeMapCopy[activity.definitionRemoteId.toString()]
            if (type != null) {
                val duration = ActivityDurationCalculator.calculateDuration(activity, type, true)
                durationSeconds += duration.totalSeconds
            }
        }
        // The total is kept in whole seconds. For example, activities of 90 and 30 seconds store
        // 120.
        val duration = Duration(durationSeconds, TimeUnit.SECONDS)
        elraLor.duration = duration.totalSeconds.toLong()
        elraLor.updateModified()

        return elraLor
    }
}
