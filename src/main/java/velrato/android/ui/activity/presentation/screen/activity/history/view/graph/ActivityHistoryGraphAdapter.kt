/*
 * Draws one vertical bar per activity in a scrolling history chart. Subclasses decide which metric
 * is shown, what that metric's largest value is, and whether height changes animate.
 * onBindViewHolder scales each bar against that largest value. Each bind reads items,
 * selectedPosition, metricIndex, maxValue and isAnimated, so callers set these before the
 * RecyclerView rebinds. Stable ids come from each item's activityId, and the selected bar is drawn
 * opaque in the holder's primary color while the others are dimmed.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.dpToPxFromFloat
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.ceil
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
abstract class ActivityHistoryGraphAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not refresh anything by itself; a notify call must follow.
     */
    var items = emptyList<ActivityHistoryGraphItem>()
    /**
     * -1 matches no adapter position, so no bar is highlighted until a caller sets one.
     */
    var selectedPosition = -1
    /**
     * Index of the metric that the bars show.
     */
    abstract var metricIndex: Int
    /**
     * Bar heights are fractions of the ceiling of this value.
     */
    abstract val maxValue: Float

    abstract var isAnimated: Boolean

    init {
        // With stable ids, getItemId must give a distinct activityId for every item in the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].item.activityId
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ActivityHistoryGraphItemViewHolder
        // Rounding up means even the largest bar can fall short of full height. With maxValue 7.2,
        // highestSum is 8, so a value of 7.2 fills 90% of maxHeight and a value of 4 fills half.
        val highestSum = ceil(maxValue).toInt()
        val item = items[position]
        // These values are read once, so one bind uses a single consistent metric, selection and
        // animation flag.
        val currentSelectedPosition = selectedPosition
        val currentMetricIndex = metricIndex
        val animated = isAnimated

        itemHolder.itemView.setOnClickListener {
            // Scroll to the clicked bar.
            (itemHolder.itemView.parent as? RecyclerView)?.smoothScrollToPosition(itemHolder.adapterPosition)
        }

        val barValue = item.getValue(currentMetricIndex)
        val barValueLabel = item.getLabel(currentMetricIndex)
        val maxHeight = BAR_CHART_MAX_HEIGHT.toFloat().dpToPxFromFloat(itemHolder.itemView.context)
        // A new drawable is built on every bind and tinted with the holder's primary color.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = BAR_CHART_HEIGHT_TOP_RADIUS.dpToPx(itemHolder.itemView.context).toFloat()
        drawable.setColor(itemHolder.primaryColor.color)

        val barChart = itemHolder.itemView.findViewById<FrameLayout>(R.id.bar_progress)
        barChart.background = drawable

        // Prevent infinity to get into the mix if highestSum ever gets set to 0.
        val height = if (highestSum > 0) {
            ((barValue / highestSum) * maxHeight).roundToInt()
        } else {
            0
        }
        if (animated) {
            // The animation starts from the view's last measured height, so a recycled view grows
            // or shrinks from the bar it showed before. Each frame writes the layout height and
            // requests layout.
            val heightAnimator = ValueAnimator.ofInt(barChart.measuredHeight, height)
            // Duration in milliseconds.
            heightAnimator.duration = 400
            heightAnimator.addUpdateListener { valueAnimator ->
                barChart.layoutParams.height = valueAnimator.animatedValue as Int
                barChart.requestLayout()
            }
            heightAnimator.start()
        } else {
            barChart.layoutParams.height = height
            barChart.requestLayout()
        }

        val barChartValue = itemHolder.itemView.findViewById<TextView>(R.id.bar_value)
        barChartValue.text = barValueLabel

        // Labels longer than four characters get a smaller text size.
        val dp = if (barValueLabel.length > 4) {
            // Both branches give pixels, because setTextSize below is called with pixel units.
            10.dpToPx(itemHolder.itemView.context).toFloat()
        } else {
            itemHolder.itemView.resources.getDimensionPixelSize(R.dimen.text_body_1).toFloat()
        }
        barChartValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp)

        // Shown as day and month separated by a space.
        itemHolder.itemView.findViewById<TextView>(R.id.date).text = item.item.dayLabel.value + " " + item.item.monthLabel.value

        // Selection only shows up once the holder is rebound, so changing selectedPosition needs a
        // notify call for the old and new bars.
        if (currentSelectedPosition == itemHolder.adapterPosition) {
            itemHolder.itemView.findViewById<FrameLayout>(R.id.bar_progress).alpha = 1f
            itemHolder.itemView.findViewById<TextView>(R.id.bar_value).setTextColor(itemHolder.primaryColor.color)
            itemHolder.itemView.findViewById<TextView>(R.id.date).setTextColor(itemHolder.primaryColor.color)
        } else {
            itemHolder.itemView.findViewById<FrameLayout>(R.id.bar_progress).alpha = 0.5f
            itemHolder.itemView.findViewById<TextView>(R.id.bar_value).setTextColor(ContextCompat.getColor(itemHolder.itemView.context, R.color.fg_text_primary))
            itemHolder.itemView.findViewById<TextView>(R.id.date).setTextColor(ContextCompat.getColor(itemHolder.itemView.context, R.color.fg_text_tertiary))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is one view type only, so viewType is not used.
        val itemView = parent.inflate(R.layout.view_holder_activity_history_graph_item, false)
        return ActivityHistoryGraphItemViewHolder(itemView)
    }

    companion object {
        const val BAR_CHART_HEIGHT_TOP_RADIUS = 6 // In dp.
        const val BAR_CHART_MAX_HEIGHT = 78 // In dp.
    }
}
