/*
 * Binds a body metric row. The row has a checkbox that reports selection changes to the adapter's
 * listener, a pro label, the metric name and, for selected metrics only, a drag icon. Touching
 * that icon starts a drag through itemTouchHelper, and the drag callback turns that drag into
 * adapter moves. While itemTouchHelper is null, touching the icon starts nothing.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class BodyMetricsItemDelegateAdapter(val listener: BodyMetricsAdapter.Listener) : ViewTypeDelegateAdapter {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set on every bind and read when the checkbox changes, so each callback reports the item
         * currently bound to this recycled holder.
         */
        lateinit var item: BodyMetricsListItem
    }

    var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_body_metrics_list_item, false)
        return ViewHolder(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as ViewHolder
        viewHolder.item = item as BodyMetricsListItem

        viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).visible()
        // The old listener is removed before isChecked is set. This way, restoring the checked
        // state of a recycled holder does not fire a change callback.
        viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)

        viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).isChecked = viewHolder.item.isSelected

        viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).isEnabled = true
        viewHolder.itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            listener.onItemCheckedChanged(viewHolder.item, isChecked)
        }

        // The pro label shows only for proOnly metrics. The else branch hides a label left visible
        // on a holder that was recycled from a pro row.
        if (viewHolder.item.bodyMetricDefinition.proOnly) {
            viewHolder.itemView.findViewById<ImageView>(R.id.pro_label).visible()
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.pro_label).gone()
        }

        viewHolder.itemView.findViewById<TextView>(R.id.metrics_name).text = viewHolder.item.bodyMetricDefinition.name

        // Only selected rows get a drag icon, which matches onItemMove accepting drops only onto
        // selected rows.
        if (viewHolder.item.isSelected) {
            viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon).invisible()
            viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon).visible()
            viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper?.startDrag(viewHolder)
                    }
                    // Returning false leaves the touch unconsumed, so the event still passes on to
                    // other handlers.
                    return false
                }
            })
        } else {
            viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon).gone()
        }
    }
}
