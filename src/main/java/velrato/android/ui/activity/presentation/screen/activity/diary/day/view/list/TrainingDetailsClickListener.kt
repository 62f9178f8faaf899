package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View

/**
 * A click listener that forwards the click to the currently used
 * ItemViewHolder for further processing
 */
class TrainingDetailsClickListener(
        val viewHolder: TrainingDetailsActivityItemViewHolder,
        val actionType: Int
) : View.OnClickListener {

    /**
     * Action type 1 forwards to the item click listener and 0 to the thumbnail listener; any other
     * value falls back to the item click listener. A null listener makes the click a no-op.
     */
    override fun onClick(v: View?) {
        with(viewHolder) {
            when (actionType) {
                1 -> {
                    itemClickListener?.onItemClicked(item)
                }
                0 -> {
                    thumbnailClickListener?.onThumbnailClicked(item)
                }
                else -> {
                    itemClickListener?.onItemClicked(item)
                }
            }
        }
    }
}
