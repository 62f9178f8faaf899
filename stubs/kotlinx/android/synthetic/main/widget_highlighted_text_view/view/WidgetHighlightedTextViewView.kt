// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_highlighted_text_view (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_highlighted_text_view.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws on an absent id, unlike Kotlin's synthetic, which gives null.
 */
val View.highlighted_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.highlighted_text)
