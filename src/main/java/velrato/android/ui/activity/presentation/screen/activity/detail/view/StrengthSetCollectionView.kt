/*
 * Renders strength sets as a vertical stack of clickable text rows that is rebuilt from scratch
 * whenever data arrives or the collapsed flag changes. setData stores the sets and the editable
 * flag, and then showSets removes every child and adds one row per shown set. It also adds an add
 * row when editing is allowed. Clicks go through the listener field, which is read at click time,
 * so a listener assigned after binding still receives them.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Shows the sets of a strength activity, one row per set ("12 x 20.0 kg"), and an add-set row when
 * the sets can be edited. While collapsed only the first [COLLAPSED_SET_COUNT] sets are shown.
 */
class StrengthSetCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The callbacks of the screens that show strength sets; each screen overrides the ones it needs.
     */
    interface Listener {
        fun onItemShared() {}
        fun onStateChanged(state: Int) {}
        fun onProgressChanged(progress: Int) {}
        fun onAddSet() {}
        /**
         * Unless this is overridden, a click on the add row reaches onAddSet, so a screen can
         * override either method.
         */
        fun onAddSetClicked() = onAddSet()
        fun onSetChanged(position: Int) {}
        /**
         * Unless this is overridden, a set row click falls through to onSetChanged with the same
         * position.
         */
        fun onSetClicked(position: Int) = onSetChanged(position)
        fun onRestChanged(position: Int) {}
        fun onRestClicked(position: Int) {}
        fun incrementWeight(setIndex: Int) {}
        fun decrementWeight(setIndex: Int) {}
        fun undoDelete() {}
    }

    var listener: Listener? = null

    /** The sets last shown. */
    var sets: List<StrengthSet> = emptyList()
        private set

    /**
     * Every assignment rebuilds the rows, even when the value does not change.
     */
    var isCollapsed: Boolean = true
        set(value) {
            field = value
            showSets()
        }

    private var canAddSets = false

    init {
        orientation = VERTICAL
    }

    fun setData(data: ActivityEditableData, listener: Listener?) {
        this.listener = listener
        setData(data)
    }

    fun bind(data: ActivityEditableData, listener: Listener?) = setData(data, listener)

    fun setData(data: ActivityEditableData) {
        sets = data.sets.toList()
        canAddSets = data.canEditSets
        showSets()
    }

    private fun showSets() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        removeAllViews()
        // take keeps the leading sets, so row indexes still match positions in sets; with 8 sets,
        // the collapsed view shows indexes 0 to 4 and the expanded view shows all 8.
        val shown = if (isCollapsed) sets.take(COLLAPSED_SET_COUNT) else sets
        shown.forEachIndexed { index, set ->
            val row = TextView(context)
            row.tag = index
            row.text = describe(set)
            row.setOnClickListener { listener?.onSetClicked(index) }
            addView(row)
        }
        if (canAddSets) {
            val addRow = TextView(context)
            addRow.text = resources.getString(R.string.add_set)
            addRow.setOnClickListener { listener?.onAddSetClicked() }
            addView(addRow)
        }
    }

    private fun describe(set: StrengthSet): String {
        val amount = if (set.type == SetType.SECONDS) "${set.amount} s" else set.amount.toString()
        // Seconds-type sets get an " s" suffix, and the weight is appended only when it is
        // positive; for example, 30 SECONDS with weight 0 reads "30 s".
        return if (set.weight.value > 0f) "$amount x ${set.weight}" else amount
    }

    companion object {
        /** The value of a set field that has not been filled in. */
        const val DEFAULT_INT = -1

        const val COLLAPSED_SET_COUNT = 5
    }
}
