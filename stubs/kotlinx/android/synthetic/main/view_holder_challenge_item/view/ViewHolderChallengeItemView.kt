// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_challenge_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_challenge_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws IllegalArgumentException when the id is absent, while the plugin's synthetic returned a
 * nullable platform value.
 */
val View.background_picture: velrato.android.common.presentation.widget.image.RoundedCornersImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedCornersImageView>(R.id.background_picture)
val View.challenge_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.challenge_name)
val View.challenge_progress_bar: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.challenge_progress_bar)
val View.divider: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.divider)
val View.text_left: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.text_left)
val View.text_right: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.text_right)
