/*
 * Item animator for the metrics selector list; returning true for every holder and payload stops
 * DefaultItemAnimator from creating a second holder for a changed row.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the metric rows when they are checked or unchecked; a changed row keeps its holder, so
 * its check box switches in place instead of cross-fading.
 */
class BodyMetricsItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
