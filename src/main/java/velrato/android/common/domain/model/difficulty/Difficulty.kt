/*
 * Fixed set of difficulty levels, each carrying a numeric id, a technical name and string resource
 * ids for its title and description.
 */
package velrato.android.common.domain.model.difficulty

import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.jvm.JvmStatic

enum class Difficulty(val id: Int, val technicalName: String, val titleResId: Int, val descriptionResId: Int) {
    NOVICE(0, "novice", R.string.level_novice, R.string.level_novice_description),
    BEGINNER(1, "beginner", R.string.level_beginner, R.string.level_beginner_description),
    INTERMEDIATE(2, "intermediate", R.string.level_intermediate, R.string.level_intermediate_description),
    ADVANCED(3, "advanced", R.string.level_advanced, R.string.level_advanced_description),
    EXPERT(4, "expert", R.string.level_expert, R.string.level_expert_description);

    companion object {
        /**
         * Finds the level by id with a linear scan; an unknown id such as 7 or -1 falls back to
         * EXPERT instead of failing.
         */
        @JvmStatic fun fromInt(id: Int): Difficulty {
            val value = Difficulty.values().firstOrNull { it.id == id }
            return value ?: EXPERT
        }
    }
}
