/*
 * List item of view type 0 that holds the id, name, subtitle, nullable note and highlight flag
 * shown for one workout preview.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact.model

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.adapter.ListItem

class WorkoutPreviewListItem(
    override val uniqueId: Long,
    val note: String?,
    val name: String,
    val subtitle: String,
    difficulty: Difficulty,
    val highlighted: Boolean
) : ListItem {
    override val viewType: Int get() {
        return 0
    }
}
