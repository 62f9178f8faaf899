// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_search_group_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_search_group_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws on a missing id; the real plugin's lookup gives null.
 */
val View.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val View.joined_view: android.view.View get() = requireViewById<android.view.View>(R.id.joined_view)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
