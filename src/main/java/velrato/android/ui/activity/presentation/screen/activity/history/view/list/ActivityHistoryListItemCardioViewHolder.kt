/*
 * Fills the cardio part of a history row: the constructor inflates the cardio card content into
 * the shared row layout, and the adapter then calls bindTypeData and, if RPE is enabled, bindRpe.
 * Distance and speed are always written but shown only for timed entries.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class ActivityHistoryListItemCardioViewHolder(view: View) :
    ActivityHistoryListItemViewHolder(view) {

    init {
        // Attaches the cardio layout inside the card at construction, so the ids looked up during
        // binding exist.
        itemView.findViewById<CardView>(R.id.activity_info_card)
            .inflate(R.layout.view_holder_activity_history_list_item_card_content_cardio, true)
    }

    override fun bindTypeData(typeData: ActivityHistoryItem.TypeData) {
        // Throws ClassCastException if the adapter passes non-cardio data.
        val cardioTypeData = typeData as ActivityHistoryItem.CardioTypeData

        with(itemView) {
            findViewById<TextView>(R.id.duration).text =
                cardioTypeData.durationText

            cardioTypeData.distance.apply {
                // Inside apply, value and unit are the distance's own properties; the local names
                // shadow them.
                val value = value.formatNumberTrimmed(1)
                val unit = resources.getString(unit.nameResId)

                findViewById<TextView>(R.id.distance_value).text =
                    "$value $unit"
            }
            // INVISIBLE keeps the view's space in the layout, unlike GONE, so the row's layout
            // does not shift between timed and untimed entries.
            findViewById<TextView>(R.id.distance_value).visibility = if (cardioTypeData.isTimed) View.VISIBLE else View.INVISIBLE

            cardioTypeData.speed.apply {
                // Speed uses its rounded value before trimming to one decimal.
                val value = roundedValue.formatNumberTrimmed(1)
                val unit = resources.getString(unit.nameResId)
                findViewById<TextView>(R.id.speed).text =
                    "$value $unit"
            }
            findViewById<TextView>(R.id.speed).visibility = if (cardioTypeData.isTimed) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun bindRpe(rpe: ActivityRpe?) {
        // A null RPE hides both the title and the icon; otherwise the icon shows the selected
        // drawable.
        if (rpe != null) {
            itemView.findViewById<TextView>(R.id.rpe_title).visible()

            itemView.findViewById<ImageView>(R.id.rpe_icon).apply {
                setImageResource(rpe.selectedDrawableResId)
                visible()
            }
        } else {
            itemView.findViewById<TextView>(R.id.rpe_title).gone()
            itemView.findViewById<ImageView>(R.id.rpe_icon).gone()
        }
    }
}
