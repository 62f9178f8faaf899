// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_home_me_club (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_home_me_club.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws IllegalArgumentException for an id the receiver does not contain; the
 * Kotlin synthetic property returns null.
 */
val View.club_details_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.club_details_container)
val View.club_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.club_icon)
val View.club_icon_background: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.club_icon_background)
val View.club_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.club_name)
val View.club_opening_hours: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.club_opening_hours)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
