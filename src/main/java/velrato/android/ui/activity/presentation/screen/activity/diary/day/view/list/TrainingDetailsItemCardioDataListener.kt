/*
 * Adapts cardio view callbacks to the holder's advanceStateClickListener and passes holder.item
 * along with each event. The four methods differ only in which listener method they call.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView

/**
 * Forwards cardio view actions to the holder's listener with the bound item; nothing happens if no
 * listener is set.
 */
class TrainingDetailsItemCardioDataListener(private val holder: TrainingDetailsActivityItemViewHolder) : CardioDataCollectionView.Listener {
    /**
     * The listener and the item are both read from the holder when the event fires, so a holder
     * rebound to another item reports the new one.
     */
    override fun onItemSelected() {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onItemSelected(holder.item)
        }
    }

    override fun onItemEdited() {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onItemEdited(holder.item)
        }
    }

    override fun onItemCopied() {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onItemCopied(holder.item)
        }
    }

    override fun onItemDeleted() {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onItemDeleted(holder.item)
        }
    }
}
