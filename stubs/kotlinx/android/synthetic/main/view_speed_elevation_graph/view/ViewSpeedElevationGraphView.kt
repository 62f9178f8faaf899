// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_speed_elevation_graph (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_speed_elevation_graph.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws when an id is missing and needs API 28; the plugin's findViewById-based lookup gives null
 * instead and works on older API levels too.
 */
val View.blur_view: velrato.android.common.presentation.widget.blur.RealtimeBlurView get() = requireViewById<velrato.android.common.presentation.widget.blur.RealtimeBlurView>(R.id.blur_view)
val View.graph_elevation_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_elevation_subtitle)
val View.graph_elevation_title_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_elevation_title_unit)
val View.graph_elevation_title_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_elevation_title_value)
val View.graph_highlight_slider: velrato.android.common.presentation.widget.slider.SliderView get() = requireViewById<velrato.android.common.presentation.widget.slider.SliderView>(R.id.graph_highlight_slider)
val View.graph_speed_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_speed_subtitle)
val View.graph_speed_title_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_speed_title_unit)
val View.graph_speed_title_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.graph_speed_title_value)
val View.pro_overlay: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.pro_overlay)
val View.speed_elevation_graph: velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph get() = requireViewById<velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph>(R.id.speed_elevation_graph)
