// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_counter (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_counter.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws on a missing id, where the plugin gives null.
 */
val View.counter_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.counter_holder)
val View.number_text_view: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_text_view)
