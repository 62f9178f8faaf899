// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_diary_video_workout (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_diary_video_workout.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 and throws on an absent id; the plugin's synthetic used findViewById and returned
 * null.
 */
val View.background_picture: velrato.android.common.presentation.widget.image.RoundedCornersImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedCornersImageView>(R.id.background_picture)
val View.card: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.card)
val View.done_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.done_icon)
val View.heart_rate_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.heart_rate_icon)
val View.menu_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.menu_icon)
val View.subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.subtitle)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
