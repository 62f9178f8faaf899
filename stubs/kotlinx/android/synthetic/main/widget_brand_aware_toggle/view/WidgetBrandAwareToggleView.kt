// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_brand_aware_toggle (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_brand_aware_toggle.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws on a missing id; the plugin gives null.
 */
val View.click_overlay: android.view.View get() = requireViewById<android.view.View>(R.id.click_overlay)
val View.option_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.option_title)
