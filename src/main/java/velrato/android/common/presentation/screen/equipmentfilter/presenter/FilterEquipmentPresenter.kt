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
        filterOptions.forEach { it.selected = false }
        view.refreshList()
        updateTopActionState()
    }

    fun setFilterOptions(setup: EquipmentFilterSetup) {
        this.setup = setup
        // Copies every item so that toggling here leaves the caller's list alone until
        // saveFilterOptions. Sort order puts selected items first, then "without_equipment" ahead
        // of the rest, then by name (false sorts before true).
        filterOptions = setup.options.map { it.copy(selected = it.selected) }
            .sortedWith(compareBy({ !it.selected }, { it.key != "without_equipment" }, { it.name }))
    }

    fun saveFilterOptions() {
        // Writes the working copies back into the same setup object before returning it, so the
        // caller sees the edited selection.
        setup.options = filterOptions
        view.returnSetup(setup)
    }

    fun updateTopActionState() {
        when (setup.selectionType) {
            // Single selection offers only a clear action, and that action saves at once instead
            // of waiting for a separate confirm.
            EquipmentFilterSetup.SelectionType.SINGLE -> view.setClearAction {
                deselectAll()
                saveFilterOptions()
            }
            EquipmentFilterSetup.SelectionType.MULTIPLE -> {
                // With multiple selection the top action flips: "select all" while nothing is
                // selected, otherwise "deselect all".
                val noneSelected = filterOptions.none { it.selected }
                if (noneSelected) {
                    view.setSelectAllAction {
                        filterOptions.forEach { it.selected = true }
                        view.refreshList()
                        // Called again after selecting all so the action turns into "deselect
                        // all".
                        updateTopActionState()
                    }
                } else {
                    view.setDeselectAllAction { deselectAll() }
                }
            }
        }
    }

    interface View {
        fun setClearAction(action: () -> Unit)
        fun setSelectAllAction(action: () -> Unit)
        fun setDeselectAllAction(action: () -> Unit)
        fun refreshList()
        fun returnSetup(setup: EquipmentFilterSetup)
    }
}
