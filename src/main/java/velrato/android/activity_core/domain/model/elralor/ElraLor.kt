/*
 * Holds one plan as a mutable data class: ids, descriptive and scheduling fields, one activity
 * list per day, and dirty and deleted flags. isUsed is declared in the body, so the generated
 * equals, hashCode, copy and toString leave it out.
 */
package velrato.android.activity_core.domain.model.elralor

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal

data class ElraLor(
    var localId: Long?,
    val remoteId: Long?,
    var name: String,
    var modified: Timestamp,
    val order: Long,
    var thumbnail: String?,
    var description: String,
    var difficulty: Difficulty,
    var duration: Long,
    var goal: Goal,
    var privacy: Privacy,
    var equipment: String?,
    var equipmentKeys: List<String>?,
    var dayNames: List<String>,
    val repeat: Int,
    val proOnly: Boolean,
    var daysPerWeek: Int,
    val isCustom: Boolean,
    val isPublic: Boolean,
    var isMine: Boolean,
    val isCircuitTraining: Boolean,
    var clubId: Long?,
    var deleted: Boolean,
    var dirty: Boolean,
    var daysWithActivities: List<List<Activity>>,
) {

    /** Whether the plan has been used before; set by the query that loads it, false otherwise. */
    var isUsed: Boolean = false

    /**
     * Stamps modified with the current time and sets dirty in one call, so both the change and its
     * time are recorded together.
     */
    fun updateModified() {
        modified = Timestamp.Factory.now()
        dirty = true
    }
}
