/*
 * Renders the header row of the body metrics list. It inflates its layout for each holder and
 * binds nothing, because the header shows no item data.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class BodyMetricsHeaderDelegateAdapter : ViewTypeDelegateAdapter {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_body_metrics_header_item, false)
        return ViewHolder(view)
    }

    /**
     * Binding is empty, so a recycled header holder needs no reset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // no-op
    }
}
