/*
 * Pairs a selection mode with a replaceable list of equipment options; getSelectedItems picks the
 * selected options out into a new list on each call.
 */
package velrato.android.common.presentation.screen.equipmentfilter.presenter

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.domain.model.equipment.FilterEquipmentItem

@StabilityInferred(parameters = 0)
data class EquipmentFilterSetup(
    val selectionType: SelectionType,
    var options: List<FilterEquipmentItem>
) {
    enum class SelectionType {
        SINGLE,
        MULTIPLE
    }

    fun getSelectedItems() = options.filterTo(ArrayList()) { it.isSelected }
}
