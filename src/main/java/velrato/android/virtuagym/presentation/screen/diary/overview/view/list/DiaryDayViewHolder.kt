/*
 * Sizes and animates diary day rows. setCardFullGrid sets a card's horizontal margins from the
 * keyline1 dimension. bindItem checks an item's new-added flag and passes the item to
 * showAddedAnimation, which clears that flag and fades the whole row view in from transparent.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A diary day row. A card on the full grid keeps the keyline on both sides; a card beside the date
 * column keeps it only at its end.
 */
open class DiaryDayViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setCardFullGrid(card: View, fullGrid: Boolean) {
        val keyline = card.resources.getDimensionPixelSize(R.dimen.keyline1)
        (card.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = if (fullGrid) keyline else 0
            params.marginEnd = keyline
            // Reassigning layoutParams makes the view request a new layout, so the changed margins
            // take effect; layout params that are not MarginLayoutParams are left as they are.
            card.layoutParams = params
        }
    }

    /**
     * What every diary row does on bind: a row that was just added fades in once.
     */
    fun bindItem(item: DiaryDayItem) {
        if (item.isNewAdded) {
            showAddedAnimation(item)
        }
    }

    fun showAddedAnimation(item: DiaryDayItem) {
        // Cleared first, so a later rebind of the same row does not animate again.
        item.clearNewAdded()
        // Alpha is forced to 0 first so the fade always starts fully transparent, even on a reused
        // view.
        itemView.alpha = 0f
        itemView.animate().alpha(1f).setDuration(ADDED_ANIMATION_DURATION).start()
    }

    companion object {
        private const val ADDED_ANIMATION_DURATION = 600L
    }
}
