// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_coach_profile_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_coach_profile_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws IllegalArgumentException on a missing id and needs API 28, unlike the plugin's
 * findViewById.
 */
val View.pro_badge: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_badge)
val View.pro_circle: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_circle)
val View.user_profile_image: velrato.android.common.presentation.widget.image.RoundedImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedImageView>(R.id.user_profile_image)
val View.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
