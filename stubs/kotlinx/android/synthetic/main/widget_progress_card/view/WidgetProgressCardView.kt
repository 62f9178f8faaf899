// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_progress_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_progress_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter throws IllegalArgumentException if its id is not under the receiver, where the
 * Kotlin synthetic property returns null and lets the caller check.
 */
val View.card_layout: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.card_layout)
val View.chart: velrato.android.features.progress.presentation.screen.detail.view.graph.ProgressTrackerLineGraph get() = requireViewById<velrato.android.features.progress.presentation.screen.detail.view.graph.ProgressTrackerLineGraph>(R.id.chart)
val View.current_metric_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.current_metric_value)
val View.delta_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.delta_icon)
val View.delta_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.delta_value)
val View.metric_type: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.metric_type)
val View.pro_label: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_label)
val View.time_frame_end: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.time_frame_end)
val View.time_frame_start: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.time_frame_start)
