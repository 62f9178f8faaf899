/*
 * Pairs an achievement instance with its definition and copies the fields a caller needs into
 * read-only values when the object is built. isNew compares the instance timestamp with the saved
 * time of the last visit.
 */
package velrato.android.features.achievements.domain.model.achievement

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance

class Achievement(
        val instance: AchievementInstance,
        val definition: AchievementDefinition
) {

    val code: String = definition.urlId
    val count: Int = instance.progress
    val thumb: String? = definition.thumb
    val timestamp: Timestamp = instance.timestamp
    /**
     * A timestamp of 0 millis means not yet achieved; any positive value counts as achieved.
     */
    val achieved: Boolean = timestamp.toMillis() > 0
    val hint: String = definition.hint
    val instanceId: Long = instance.achievementId

    /**
     * Reads the achievements_last_visited preference, defaulting to 0 when it is absent, and
     * returns true only when the timestamp is after that time and the instance is not deleted.
     */
    fun isNew(): Boolean {
        val visitTimestamp = Timestamp.Factory.fromMillis(
                SharedHelpers.getLong(VelratoAppBase.prefs, "achievements_last_visited", 0L)
        )
        return timestamp.isAfter(visitTimestamp) && !instance.deleted
    }
}
