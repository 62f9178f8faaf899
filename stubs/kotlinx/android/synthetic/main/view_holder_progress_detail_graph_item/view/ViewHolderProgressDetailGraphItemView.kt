// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_progress_detail_graph_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_progress_detail_graph_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val View.call_out: android.view.View get() = requireViewById<android.view.View>(R.id.call_out)
val View.current_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.current_value)
