/*
 * Shows the sets of a strength entry in the activity history list, as rows inside the shared card.
 * The constructor adds the strength layout to the card. bindTypeData clears the sets container and
 * adds one row per set through addSetRow. bindRpe then adds an RPE row to the end of the same
 * container. Because bindTypeData removes every child first, bindRpe must run after it, or the RPE
 * row is removed.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.Locale

@StabilityInferred(parameters = 0)
class ActivityHistoryListItemStrengthViewHolder(itemView: View) : ActivityHistoryListItemViewHolder(itemView) {

    init {
        // The strength layout is added once per holder, so rebinding reuses it and only the sets
        // container needs clearing.
        val card = itemView.findViewById<CardView>(R.id.activity_info_card)
        card.inflate(R.layout.view_holder_activity_history_list_item_card_content_strength, true)
    }

    inner class ListItemSetItemViewHolder

    inner class ListItemRpeItemViewHolder

    override fun bindTypeData(typeData: ActivityHistoryItem.TypeData) {
        // The cast throws ClassCastException if this holder gets a TypeData that is not
        // StrengthTypeData.
        val strengthTypeData = typeData as ActivityHistoryItem.StrengthTypeData
        itemView.findViewById<LinearLayout>(R.id.sets).removeAllViews()
        when (strengthTypeData.setType) {
            // REPS takes its row count from flags and SECONDS from reps. Any other set type adds
            // no rows.
            SetType.REPS -> for ((setIndex, _) in strengthTypeData.flags.withIndex()) {
                addSetRow(strengthTypeData, setIndex)
            }
            SetType.SECONDS -> for ((setIndex, _) in strengthTypeData.reps.withIndex()) {
                addSetRow(strengthTypeData, setIndex)
            }
            else -> Unit
        }
    }

    /**
     * A null rpe adds nothing. Otherwise one row is appended below the set rows, with its title
     * shown and the icon taken from the rpe's selectedDrawableResId.
     */
    override fun bindRpe(rpe: ActivityRpe?) {
        rpe?.let {
            val rpeView = itemView.findViewById<LinearLayout>(R.id.sets).inflate(R.layout.view_holder_activity_history_list_item_rpe, false)
            itemView.findViewById<LinearLayout>(R.id.sets).addView(rpeView)
            rpeView.findViewById<TextView>(R.id.rpe_title).visible()
            rpeView.findViewById<ImageView>(R.id.rpe_icon).setImageResource(it.selectedDrawableResId)
            rpeView.findViewById<ImageView>(R.id.rpe_icon).visible()
        }
    }

    /**
     * Needs setIndex to be a valid index into flags for REPS or reps for SECONDS, because
     * elementAt throws otherwise. Weights may be shorter than the row count.
     */
    fun addSetRow(strengthTypeData: ActivityHistoryItem.StrengthTypeData, setIndex: Int) {
        val setRowView = itemView.findViewById<LinearLayout>(R.id.sets).inflate(R.layout.view_holder_activity_history_list_item_set, false)
        itemView.findViewById<LinearLayout>(R.id.sets).addView(setRowView)

        // The label counts from one, so setIndex 0 fills the edit_set string with 1.
        val labelNumberText = setRowView.resources.getString(R.string.edit_set, (setIndex + 1))
        setRowView.findViewById<TextView>(R.id.set_number).text = labelNumberText

        setRowView.findViewById<TextView>(R.id.set_amount).text = when (strengthTypeData.setType) {
            // With Locale.ENGLISH the digits stay ASCII. A flags value of 10 gives "10 x", and a
            // reps value of 30 under SECONDS gives "30 s".
            SetType.REPS -> String.format(Locale.ENGLISH, "%d x", strengthTypeData.flags.elementAt(setIndex))
            SetType.SECONDS -> String.format(Locale.ENGLISH, "%d s", strengthTypeData.reps.elementAt(setIndex))
        }

        // A set with no matching weight keeps the layout's default text.
        if (setIndex < strengthTypeData.weights.size) {
            val label = String.format("%s %s",
                strengthTypeData.weights[setIndex].formatNumberTrimmed(1),
                setRowView.resources.getString(
                    if (VelratoAppBase.prefs.sharedPreferences.getBoolean(
                            "profile.weight_uses_metric",
                            true
                        )
                    ) R.string.weight_unit_metric else R.string.weight_unit_imperial
                )
            )
            setRowView.findViewById<TextView>(R.id.set_weight).text = label
        }
        // INVISIBLE keeps the weight column's space, so rows with and without weights stay
        // aligned.
        setRowView.findViewById<TextView>(R.id.set_weight).visibility =
            if (strengthTypeData.hasWeights) View.VISIBLE else View.INVISIBLE
    }
}
