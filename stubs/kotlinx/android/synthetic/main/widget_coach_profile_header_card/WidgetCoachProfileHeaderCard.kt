// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_coach_profile_header_card:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_coach_profile_header_card

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * This package holds View receivers here, while the plugin's non-view package gives Activity and
 * Fragment receivers; a missing id throws instead of giving null.
 */
val View.coach_bio_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_bio_text)
val View.coach_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_name)
val View.coach_picture_holder: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.coach_picture_holder)
val View.coach_profession: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_profession)
val View.coach_profile_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.coach_profile_container)
val View.connected_with_coach_checkmark: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connected_with_coach_checkmark)
val View.gender_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.gender_icon)
val View.profile_picture: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.profile_picture)
val View.show_more_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.show_more_text)
