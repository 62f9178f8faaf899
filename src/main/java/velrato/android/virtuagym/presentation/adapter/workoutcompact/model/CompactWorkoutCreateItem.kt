/*
 * List item with view type 1 and one fixed unique id shared by every instance.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact.model

import velrato.android.common.presentation.adapter.ListItem
import kotlin.math.pow

class CompactWorkoutCreateItem : ListItem {
    override val viewType: Int get() {
        return 1
    }

    /**
     * Evaluates to 2147483647.
     */
    override val uniqueId = (2.0.pow(31.0) - 1).toLong()
}
