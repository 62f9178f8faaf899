// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_active_connection_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_active_connection_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws IllegalArgumentException; the plugin's synthetic returned null here.
 */
val View.connection_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connection_image)
val View.connection_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_name)
val View.connection_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_subtitle)
