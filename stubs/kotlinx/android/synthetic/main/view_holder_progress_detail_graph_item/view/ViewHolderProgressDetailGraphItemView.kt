// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_progress_detail_graph_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_progress_detail_graph_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws on an absent id and needs API 28, unlike the plugin's findViewById, which
 * gives null.
 */
val View.call_out: velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut get() = requireViewById<velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut>(R.id.call_out)
val View.current_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.current_value)
val View.graph: velrato.android.features.progress.presentation.screen.detail.view.graph.ProgressTrackerLineGraph get() = requireViewById<velrato.android.features.progress.presentation.screen.detail.view.graph.ProgressTrackerLineGraph>(R.id.graph)
val View.delta: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.delta)
