// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_navigation_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_navigation_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws if the id is absent; the plugin's synthetic gave null.
 */
val View.icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.icon)
val View.subtitle_view: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.subtitle_view)
val View.title_view: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title_view)
