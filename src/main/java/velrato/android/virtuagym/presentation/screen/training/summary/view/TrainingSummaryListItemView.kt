/*
 * Builds one row of the training summary options list from a TrainingSummaryItem. The init block
 * inflates the row layout into this view, sets the title, and shows either a value-and-unit
 * subtitle or extra spacing under the title. It then syncs the switch to the item's highlighted
 * flag and attaches click handling to the root. The onItemClick callback is only stored here.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import o1.ClickDispatchListener

class TrainingSummaryListItemView(
    context: Context,
    val item: TrainingSummaryItem,
    val onItemClick: (TrainingSummaryItem) -> Unit
) : LinearLayout(context) {
    init {
        UIExtensionsUtils.inflate(this@TrainingSummaryListItemView, R.layout.view_holder_training_summary_list_item, true)
        setTitle(this.item.labelText)
        val hasNoValue = this.item.valueText.isEmpty()
        var titleBottomPadding = 0
        // An empty valueText hides the subtitle and gives the title a bottom padding of
        // label_spacing; otherwise that padding stays 0.
        if (hasNoValue) {
            UIExtensionsUtils.hide(this@TrainingSummaryListItemView.findViewById<TextView>(R.id.subtitle_view))
            titleBottomPadding = this@TrainingSummaryListItemView.getResources().getDimensionPixelSize(R.dimen.label_spacing)
        } else {
            val valueText = this@TrainingSummaryListItemView.item.valueText
            val separator = ' '
            val unitText = this@TrainingSummaryListItemView.item.unitText
            // The value and unit are joined with one space, so valueText "5.2" and unitText "km"
            // give "5.2 km".
            val subtitle = StringBuilder().append(valueText).append(separator).append(unitText).toString()
            setSubtitle(subtitle)
        }
        val titleView = this@TrainingSummaryListItemView.findViewById<TextView>(R.id.title_view)
        // This also resets the left, top and right padding to 0 instead of keeping the layout's
        // values.
        titleView.setPadding(0, 0, 0, titleBottomPadding)
        val isHighlighted = this@TrainingSummaryListItemView.item.highlighted
        this@TrainingSummaryListItemView.setChecked(isHighlighted)
        val root = this@TrainingSummaryListItemView.findViewById<ConstraintLayout>(R.id.root)
        // The click listener sits on the whole root area, not only on the switch.
        val clickListener = ClickDispatchListener(this@TrainingSummaryListItemView, 21)
        root.setOnClickListener(clickListener)
        val switchView = this@TrainingSummaryListItemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch)
        UIExtensionsUtils.applyStyle(switchView)
    }

    /**
     * Sets the switch state without notifying anyone. The listener is removed, the state is set,
     * and then a new CheckedChangeListener bound to this view is attached, so the initial setup
     * fires no change.
     */
    private fun setChecked(isChecked: Boolean) {
        val switchView = this@TrainingSummaryListItemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch)
        switchView.setOnCheckedChangeListener(null)
        val switchView1 = this@TrainingSummaryListItemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch)
        switchView1.setChecked(isChecked)
        val switchView2 = this@TrainingSummaryListItemView.findViewById<BrandAwareSwitch>(R.id.summary_option_switch)
        val listener = CheckedChangeListener(this@TrainingSummaryListItemView, 8)
        switchView2.setOnCheckedChangeListener(listener)
    }

    fun setTitle(text: String) {
        val titleView = this@TrainingSummaryListItemView.findViewById<TextView>(R.id.title_view)
        titleView.setText(text)
    }

    private fun setSubtitle(text: String) {
        val subtitleView = this@TrainingSummaryListItemView.findViewById<TextView>(R.id.subtitle_view)
        subtitleView.setText(text)
    }
}
