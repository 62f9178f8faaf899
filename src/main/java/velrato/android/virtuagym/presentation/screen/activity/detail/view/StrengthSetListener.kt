/*
 * Turns strength set collection events into presenter input-field updates, passing the set
 * position so the presenter knows which set changed. Adding a set builds a copy of the editable
 * data with one extra set and hands it to the presenter together with that set's index.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.unit.Weight
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType
import kotlin.math.max

internal class StrengthSetListener(private val activity: ActivityDetailActivity) : StrengthSetCollectionView.Listener {
    override fun onAddSet() {
        val presenter = activity.presenter
        val activityEditableData = presenter.activityEditableData
        with(activityEditableData) {
            // The new set clones the first existing set, not the last; an empty list gets a
            // default set with zero weight in the user's weight unit.
            val newSet = if (sets.isNotEmpty()) {
                sets.first().copy()
            } else {
                StrengthSet(12, Weight(0f, presenter.userDetails.getWeightUnit()), SetType.REPS, 30)
            }
            // Builds a new list so the presenter's current data is not changed in place; the copy
            // reaches the presenter only through updateInputField.
            val newSets = ArrayList<StrengthSet>()
            newSets.addAll(activityEditableData.sets)
            newSets.add(newSet)
            val newActivityEditableData = copy(
                sets = newSets
            )
            // This is the index of the appended set: with two existing sets the list grows to
            // three, and index 2 is passed.
            presenter.updateInputField(InputFieldType.SET, max(0, newSets.size - 1), newActivityEditableData)
        }
    }

    override fun onSetChanged(position: Int) {
        activity.presenter.updateInputField(InputFieldType.SET, position)
    }

    override fun onRestChanged(position: Int) {
        activity.presenter.updateInputField(InputFieldType.REST, position)
    }
}
