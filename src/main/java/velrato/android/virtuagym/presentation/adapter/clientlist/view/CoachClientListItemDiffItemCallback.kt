/*
 * Tells DiffUtil how to match coach client rows. Two items are the same row when their client ids
 * match, and their contents match only when the selection, name, picture and pro status are also
 * equal, which are the fields the adapter binds.
 */
package velrato.android.virtuagym.presentation.adapter.clientlist.view

import androidx.recyclerview.widget.DiffUtil
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem

class CoachClientListItemDiffItemCallback : DiffUtil.ItemCallback<CoachClientListItem>() {
    override fun areContentsTheSame(
        oldItem: CoachClientListItem,
        newItem: CoachClientListItem
    ): Boolean {
        return oldItem.selected == newItem.selected &&
                oldItem.coachClient.id == newItem.coachClient.id &&
                oldItem.coachClient.fullName == newItem.coachClient.fullName &&
                oldItem.coachClient.pictureOrDefault() == newItem.coachClient.pictureOrDefault() &&
                oldItem.coachClient.isPro == newItem.coachClient.isPro
    }

    override fun areItemsTheSame(
        oldItem: CoachClientListItem,
        newItem: CoachClientListItem
    ): Boolean {
        return oldItem.coachClient.id == newItem.coachClient.id
    }
}
