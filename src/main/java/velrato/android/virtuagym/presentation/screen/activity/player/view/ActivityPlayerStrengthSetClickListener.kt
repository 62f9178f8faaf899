/*
 * Listener for the strength set list on a player page. Set and rest clicks open the matching input
 * field at the clicked position. The add click builds a draft copy of the editable data with one
 * extra set and opens the set input field on that new last position. The extra set is a copy of
 * the last set or, when there are no sets, a StrengthSet built from 12, a zero weight in the
 * user's weight unit, SetType.REPS and 30.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.unit.Weight
import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter.InputFieldType
import kotlin.math.max

/**
 * Handles strength set clicks, including adding a set that is prefilled from the previous one.
 */
class ActivityPlayerStrengthSetClickListener(
    private val fragment: ActivityPlayerPageFragment
) : StrengthSetCollectionView.Listener {

    override fun onAddSetClicked() {
        fragment.presenter.apply {
            // Retrieve last set and copy details, or create an empty new set.
            val lastSet = activityEditableData.sets.lastOrNull()?.copy()
                ?: StrengthSet(
                    12,
                    Weight(0f, userDetails.weightUnit),
                    SetType.REPS,
                    30
                )

            // The new list is built separately, so the presenter's current sets are not modified
            // until the edit is applied.
            val newSets = ArrayList<StrengthSet>().apply {
                addAll(activityEditableData.sets)
                add(lastSet)
            }

            // Points at the set that was just appended. Because newSets always has at least one
            // entry, this is never below 0. The max guard makes that explicit.
            val position = max(0, newSets.size - 1)
            // With two existing sets, newSets has three entries and the position is 2; with no
            // sets, it has one entry and the position is 0.
            showInputField(
                InputFieldType.SET,
                position,
                activityEditableData.copy(sets = newSets)
            )
        }
    }

    override fun onSetClicked(position: Int) {
        fragment.presenter.showInputField(InputFieldType.SET, position)
    }

    override fun onRestClicked(position: Int) {
        fragment.presenter.showInputField(InputFieldType.REST, position)
    }
}
