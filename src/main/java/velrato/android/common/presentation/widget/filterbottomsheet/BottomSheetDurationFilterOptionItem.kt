/*
 * Filter option for workout duration, holding an optional range in minutes where either bound may
 * be null.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import velrato.android.activity_core.domain.db.elralor.WorkoutQueryBuilder

class BottomSheetDurationFilterOptionItem(
    val optionId: Long,
    val name: String,
    val duration: DurationOption?,
    var selected: Boolean
) {
    constructor(
        optionId: Long,
        name: String,
        option: WorkoutQueryBuilder.WorkoutDurationOption?
    ) : this(optionId, name, option, false)

    open class DurationOption(
        val range: MinutesRange? = null
    ) {
        class MinutesRange(val min: Int?, val max: Int?)
    }

    /**
     * Built once from the constructor values, so later changes to selected do not show up in this
     * item.
     */
    val filterItem: BottomSheetFilterOptionItem = BottomSheetFilterOptionItem(
        optionId, name, selected
    )
}
