/*
 * Tells ListAdapter that two items are the same note when their ids match, and that a row needs
 * rebinding only when equals reports the items differ. A note with the same id but changed fields
 * keeps its row and is rebound.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import androidx.recyclerview.widget.DiffUtil
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem

class NoteOverviewItemDiffCallback : DiffUtil.ItemCallback<NoteOverViewNoteItem>() {
    override fun areItemsTheSame(
        oldItem: NoteOverViewNoteItem,
        newItem: NoteOverViewNoteItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: NoteOverViewNoteItem,
        newItem: NoteOverViewNoteItem
    ): Boolean {
        return oldItem == newItem
    }
}
