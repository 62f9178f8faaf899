// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_search_bar (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_search_bar.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An absent id throws here; Kotlin's synthetic property gives null.
 */
val View.cancel_search: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.cancel_search)
val View.search: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.search)
val View.start_search: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.start_search)
