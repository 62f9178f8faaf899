/*
 * Creates and binds the graph row of the progress detail list: a chart of the metric series, a
 * current value, a delta over the time frame, and a call-out that shows one tapped entry. Each
 * holder injects its formatters, then wires the chart and call-out listeners once in init. Tapping
 * an entry maps its data-set index into item.bodyMetrics, stores it as selectedMetric and
 * positions the call-out. The call-out's edit and delete buttons pass that stored metric to the
 * Listener. Rebinding resets the axis formatter, entries and texts, and tries to keep the
 * selection on the same day.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.MPPointF
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter
import velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut
import velrato.android.features.progress.presentation.screen.detail.view.graph.GraphListener
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_progress_detail_graph_item.view.*
import javax.inject.Inject

class ProgressDetailGraphItemDelegateAdapter(graphItemListener: ProgressDetailGraphItemDelegateAdapter.Listener) : ViewTypeDelegateAdapter {
    interface Listener {
        fun onEditClicked(bodyMetric: BodyMetric)

        fun onDeleteClicked(bodyMetric: BodyMetric)
    }

    /**
     * Receives the metric stored as selectedMetric when the call-out's edit or delete button is
     * pressed.
     */
    val listener: Listener = graphItemListener

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject lateinit var chartYAxisDurationFormatter: ChartYAxisDurationFormatter
        @Inject lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter
        @Inject lateinit var deltaValueFormatter: DeltaValueFormatter
        @Inject lateinit var dateFormatter: DateFormatter
        @Inject lateinit var accentColor: AccentColor
        @Inject lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

        /**
         * Set only in bindViewHolder; the tap handler and showMetricDetails read it, so they fail
         * if they run before the first bind.
         */
        lateinit var item: ProgressDetailGraphItem
        /**
         * The metric whose details the call-out shows; it survives rebinds of this holder and is
         * matched again by day in bindViewHolder.
         */
        var selectedMetric: BodyMetric? = null

        init {
            // Injection has to come first because the lateinit fields, accentColor among them, are
            // unset until this call.
            InjectorProgress.getProgressViewComponent(itemView).injectGraphItemViewHolder(this)
            itemView.graph.setLineColor(accentColor.getColor())
            itemView.graph.setFillColor(accentColor.getColor())
            itemView.graph.setPointColor(accentColor.getColor())
            // Registered once per holder rather than per bind, so the handlers always read the
            // item bound most recently.
            itemView.graph.setListener(object : GraphListener {
                override fun onEntryTapped(event: MotionEvent?) {
                    if (event == null) {
                        return
                    }

                    // The tap's pixel coordinates are converted in place to chart values against
                    // the right axis, and only the x value is used to look up the entry.
                    val entry = itemView.graph.entryDataSet.getEntryForXValue(floatArrayOf(event.x, event.y).also { itemView.graph.getTransformer(YAxis.AxisDependency.RIGHT).pixelsToValue(it) }[0])
                    // This index is used directly into item.bodyMetrics, so the chart's entry
                    // order has to match that list; index 2 selects the third metric.
                    val index: Int = itemView.graph.entryDataSet.getEntryIndex(entry)

                    // The call-out is anchored to the entry's own pixel position on the chart, not
                    // to where the finger landed.
                    val entryPoint: MPPointF = itemView.graph.getPosition(entry, YAxis.AxisDependency.RIGHT)
                    val canvasLocations = PointF(entryPoint.x, entryPoint.y)

                    // An index with no matching metric throws here and is only logged, leaving the
                    // call-out and selectedMetric as they were.
                    try {
                        val bodyMetric: BodyMetric = item.bodyMetrics[index]
                        selectedMetric = bodyMetric
                        showMetricDetails(bodyMetric)
                        itemView.call_out.positionAt(canvasLocations.x, canvasLocations.y)
                        itemView.call_out.show()
                    } catch (ex: Exception) {
                        Logger.recordMessage("Error in chart entry tapped: $ex")
                    }
                }

                // Taps off an entry and finished gestures only hide the call-out; selectedMetric
                // keeps its value, so a later bind still refreshes its text.
                override fun onNothingTapped() {
                    hideCallOut()
                }

                override fun onGestureEnded() {
                    hideCallOut()
                }
            })
            itemView.call_out.listener = object : CallOut.Listener {
                override fun onDelete() {
                    // With nothing selected, edit and delete do nothing.
                    if (selectedMetric != null) {
                        listener.onDeleteClicked(selectedMetric!!)
                    }
                }

                override fun onEdit() {
                    if (selectedMetric != null) {
                        listener.onEditClicked(selectedMetric!!)
                    }
                }
            }
            // Hidden until an entry is tapped; INVISIBLE keeps the view in the layout, which GONE
            // would not.
            itemView.call_out.visibility = View.INVISIBLE
        }

        /**
         * Fills the call-out's two lines with the metric's date and its value formatted in the
         * definition's units; it neither shows nor moves the call-out.
         */
        fun showMetricDetails(bodyMetric: BodyMetric) {
            val date: String = DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN_1970, bodyMetric.timestamp, false)
            val value: String = valueUnitFormatter.format(bodyMetric, item.definition)
            itemView.call_out.primaryValue = date
            itemView.call_out.secondaryValue = value
        }

        fun hideCallOut() {
            itemView.call_out.hide()
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = parent.inflate(R.layout.view_holder_progress_detail_graph_item, false)
        return ViewHolder(view)
    }

    /**
     * Holders are recycled, so every bind rewrites all state that depends on the item: formatter,
     * entries, control visibility, selection, current value and delta.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder: ViewHolder = holder as ViewHolder
        viewHolder.item = item as ProgressDetailGraphItem

        // Set the right axis to use a duration formatter if this is a duration body metric
        if (item.definition.unitType == BodyMetricDefinition.UnitType.DURATION) {
            viewHolder.itemView.graph.axisRight.valueFormatter = viewHolder.chartYAxisDurationFormatter
        } else {
            // Clearing the formatter stops a recycled holder that last showed a duration metric
            // from still formatting its axis as durations.
            viewHolder.itemView.graph.axisRight.valueFormatter = null
        }

        viewHolder.itemView.graph.showEntries(item.graphDayEntries, item.timeFrame)

        // This switches only the edit and delete controls inside the call-out, not the call-out
        // itself.
        if (item.showCallOut) {
            viewHolder.itemView.call_out.modifyControls.visibility = View.VISIBLE
        } else {
            viewHolder.itemView.call_out.modifyControls.visibility = View.GONE
        }

        // Once data changes, the old metric is looked up again by day. If it was from the 3rd and
        // the new list still has a metric on the 3rd, that one is shown; if not, selectedMetric
        // becomes null and the call-out is hidden.
        if (viewHolder.selectedMetric != null) {
            viewHolder.selectedMetric = item.bodyMetrics
                .firstOrNull { it.timestamp.isSameDay(viewHolder.selectedMetric!!.timestamp) }

            if (viewHolder.selectedMetric != null) {
                viewHolder.showMetricDetails(viewHolder.selectedMetric!!)
            } else {
                viewHolder.hideCallOut()
            }
        }

        // A dash stands in when there is no current metric.
        val currentValue: String = if (item.bodyMetric != null) {
            viewHolder.valueUnitFormatter.format(item.bodyMetric, item.definition)
        } else {
            "-"
        }
        viewHolder.itemView.current_value.text = currentValue

        // A delta needs at least two metrics; with zero or one, the delta text is left empty.
        val deltaValue: Float? = if (item.bodyMetrics.size < 2) {
            null
        } else {
            val firstMetric: BodyMetric = item.bodyMetrics.first()
            val lastMetric: BodyMetric = item.bodyMetrics.last()
            val first = viewHolder.bodyMetricUnitSystemConverter.convertValue(firstMetric, item.definition)
            val last = viewHolder.bodyMetricUnitSystemConverter.convertValue(lastMetric, item.definition)
            // Both ends are converted to the display unit system before subtracting, so the sign
            // follows list order: first 80.0 and last 78.5 give -1.5.
            last - first
        }

        viewHolder.itemView.delta.text = if (deltaValue != null) {
            var deltaText: String = viewHolder.deltaValueFormatter.formatDeltaValue(deltaValue, item.definition)
            if (item.timeFrame != null) {
                // The time frame's phrase is added after a space, so the delta reads as a change
                // since that point.
                deltaText = deltaText.plus(' ').plus(item.timeFrame.sinceTimeAgo)
            }
            deltaText
        } else {
            ""
        }
    }
}
