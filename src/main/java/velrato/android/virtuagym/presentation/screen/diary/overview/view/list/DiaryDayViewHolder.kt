package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
            card.layoutParams = params
        }
    }
}
