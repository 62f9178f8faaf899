/*
 * Drives an equipment filter screen. applySetup builds a sorted working list from the setup, user
 * actions toggle selection on that list, and saveFilterOptions writes the list back into the setup
 * and passes the setup to the view to close. The view field and applySetup must both be set before
 * any other call, because the lateinit fields throw when read unset. After each change the view is
 * refreshed and updateTopAction chooses the top action again.
 */
package velrato.android.common.presentation.screen.equipmentfilter.presenter

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FilterEquipmentPresenter @Inject constructor() : Presenter() {

    lateinit var view: View
    lateinit var setup: EquipmentFilterSetup
    lateinit var filterOptions: List<FilterEquipmentItem>

    fun deselectAll() {
        filterOptions.forEach { it.isSelected = false }
        view.refreshFilterOptions()
        updateTopAction()
    }

    fun applySetup(setup: EquipmentFilterSetup) {
        this.setup = setup
        // Sorts selected options first, then the without_equipment key, then by name, since false
        // orders before true. For example, unselected Bench, Ball and without_equipment come out
        // as without_equipment, Ball, Bench.
        filterOptions = setup.options.map { it.copy(isSelected = it.isSelected) }
            .sortedWith(compareBy({ !it.isSelected }, { it.key != "without_equipment" }, { it.name }))
    }

    fun saveFilterOptions() {
        setup.options = filterOptions
        view.closeWithSetup(setup)
    }

    fun updateTopAction() {
        // In SINGLE mode clearing also saves, so the screen closes at once; MULTIPLE mode offers
        // select all only when nothing is selected.
        when (setup.selectionType) {
            EquipmentFilterSetup.SelectionType.SINGLE -> view.showClearAction {
                deselectAll()
                saveFilterOptions()
            }
            EquipmentFilterSetup.SelectionType.MULTIPLE -> {
                val noneSelected = filterOptions.none { it.isSelected }
                if (noneSelected) {
                    view.showSelectAllAction {
                        filterOptions.forEach { it.isSelected = true }
                        view.refreshFilterOptions()
                        updateTopAction()
                    }
                } else {
                    view.showDeselectAllAction { deselectAll() }
                }
            }
        }
    }

    interface View {
        fun showClearAction(action: () -> Unit)
        fun showSelectAllAction(action: () -> Unit)
        fun showDeselectAllAction(action: () -> Unit)
        fun refreshFilterOptions()
        fun closeWithSetup(setup: EquipmentFilterSetup)
    }
}
