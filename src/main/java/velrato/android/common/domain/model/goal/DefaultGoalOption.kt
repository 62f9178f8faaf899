/*
 * Fixed set of built-in goals, each with a numeric id, a technical value and a label resource,
 * which are turned into Goal objects with the label text resolved.
 */
package velrato.android.common.domain.model.goal

import android.content.res.Resources
import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class DefaultGoalOption(
    val id: Long,
    val technicalValue: String,
    @StringRes private val nameResId: Int
) {
    LOSE_WEIGHT(1L, "shape", R.string.plan_goal_1_lose_weight),
    BUILD_MUSCLE(2L, "power", R.string.plan_goal_2_build_muscle),
    WELL_BEING(3L, "vitality", R.string.plan_goal_3_well_being),
    PERFORMANCE(4L, "performance", R.string.plan_goal_4_performance),
    REHAB(5L, "rehab", R.string.plan_goal_5_rehab),
    GET_FIT(6L, "fit", R.string.plan_goal_6_get_fit),
    SHAPE_TONE(7L, "tone", R.string.plan_goal_7_shape_and_tone);

    /**
     * The label is resolved from the given Resources on each call, and the built goal is always
     * enabled.
     */
    fun toGoal(resources: Resources) = Goal(
        id = id,
        technicalValue = technicalValue,
        name = resources.getString(nameResId),
        enabled = true,
    )

    companion object {

        // Returns null when no option has the id, for example 8; id 2 gives the enabled
        // BUILD_MUSCLE goal.
        fun findGoalById(id: Long, resources: Resources) = values().firstOrNull { it.id == id }?.toGoal(resources)
    }
}
