// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_pace_split_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_pace_split_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter throws on an absent id; the plugin's generated lookup gives null.
 */
val View.elevation_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.elevation_text)
val View.iteration_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.iteration_text)
val View.pace_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.pace_text)
val View.progress_bar: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.progress_bar)
