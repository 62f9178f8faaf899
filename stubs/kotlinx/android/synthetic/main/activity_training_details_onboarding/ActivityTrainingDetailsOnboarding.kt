// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_training_details_onboarding:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_training_details_onboarding

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each of these reads searches the view tree again instead of hitting the synthetics' per-activity
 * cache, and a missing id throws IllegalArgumentException rather than returning null.
 */
val Activity.activity_item: android.view.View get() = requireViewById<android.view.View>(R.id.activity_item)
val Activity.activity_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.activity_subtitle)
val Activity.activity_thumbnail: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.activity_thumbnail)
val Activity.activity_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.activity_title)
val Activity.display_density_selector: velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView get() = requireViewById<velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView>(R.id.display_density_selector)
val Activity.done_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.done_icon)
val Activity.gesture_animation_activity_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.gesture_animation_activity_list)
val Activity.gesture_animation_hand: android.view.View get() = requireViewById<android.view.View>(R.id.gesture_animation_hand)
val Activity.gesture_animation_information: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.gesture_animation_information)
val Activity.gesture_long_press_circle: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.gesture_long_press_circle)
val Activity.gesture_long_press_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.gesture_long_press_icon)
val Activity.gesture_swipe_left_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.gesture_swipe_left_icon)
val Activity.gesture_swipe_right_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.gesture_swipe_right_icon)
val Activity.get_started_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.get_started_button)
val Activity.next_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.next_button)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.select_mode_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.select_mode_icon)
