/*
 * Adapts three strength view callbacks to the holder's advanceStateClickListener and adds
 * holder.item to each. The other Listener methods keep their empty defaults, so add-set, set, rest
 * and weight events are not forwarded from here.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView

/**
 * Forwards strength set events, state and progress values unchanged, with the bound item; nothing
 * happens without a listener.
 */
class TrainingDetailsItemStrengthDataListener(private val holder: TrainingDetailsActivityItemViewHolder) : StrengthSetCollectionView.Listener {
    /**
     * The listener and the item are read from the holder at event time.
     */
    override fun onItemShared() {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onItemShared(holder.item)
        }
    }

    override fun onStateChanged(state: Int) {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onStateChanged(holder.item, state)
        }
    }

    override fun onProgressChanged(progress: Int) {
        if (holder.advanceStateClickListener != null) {
            holder.advanceStateClickListener!!.onProgressChanged(holder.item, progress)
        }
    }
}
