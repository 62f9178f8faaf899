// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_event_explore_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_event_explore_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws if absent, where the plugin's synthetic returned null.
 */
val View.background_picture: velrato.android.common.presentation.widget.image.RoundedCornersImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedCornersImageView>(R.id.background_picture)
val View.event_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.event_name)
