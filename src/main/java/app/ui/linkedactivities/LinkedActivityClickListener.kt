/*
 * Handles a click on a linked-activity row by reading the item's action mode from the holder and
 * flipping the row's checkbox.
 */
package app.ui.linkedactivities

import android.view.View
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.TrainingDetailsLinkedActivitiesItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class LinkedActivityClickListener(
    val holder: TrainingDetailsLinkedActivitiesItemViewHolder,
    val variant: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every variant toggles the checkbox, but only while the list is in selection mode.
        if (holder.item.actionMode == ActivityDiaryDayItem.ActionMode.SELECT) {
            // The checkbox is looked up by id in the row view twice, once to read its state and
            // once to write the negation, so two clicks restore the original state.
            holder.itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).isChecked =
                !holder.itemView.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).isChecked
        }
    }
}
