// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_coaches_overview_item_layout (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_coaches_overview_item_layout.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws IllegalArgumentException if the id is absent; the plugin's findViewById-based synthetic
 * returned null.
 */
val View.coach_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_name)
val View.coach_picture: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.coach_picture)
val View.coach_picture_holder: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.coach_picture_holder)
val View.connected_with_coach_checkmark: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connected_with_coach_checkmark)
val View.profession: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.profession)
