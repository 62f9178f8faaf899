// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_user_profile_header (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_user_profile_header.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every getter throws IllegalArgumentException through requireViewById when the receiver has no
 * descendant with that id, whereas the Kotlin synthetic property returns null and a caller using a
 * safe call on it carries on; requireViewById also needs API level 28, while the synthetic used
 * findViewById.
 */
val View.buttons_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.buttons_holder)
val View.follow_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.follow_button)
val View.follow_button_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.follow_button_container)
val View.followers_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.followers_holder)
val View.following_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.following_holder)
val View.like_button_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.like_button_container)
val View.like_button_liked: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.like_button_liked)
val View.like_icon: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.like_icon)
val View.likes_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.likes_holder)
val View.location: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.location)
val View.name_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.name_container)
val View.number_of_followings: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_of_followings)
val View.number_of_folowers: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_of_folowers)
val View.number_of_likes: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_of_likes)
val View.profile_info: android.view.View get() = requireViewById<android.view.View>(R.id.profile_info)
val View.social_stats: android.view.View get() = requireViewById<android.view.View>(R.id.social_stats)
val View.unfollow_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.unfollow_button)
val View.user_profile_image: velrato.android.common.presentation.widget.image.RoundedImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedImageView>(R.id.user_profile_image)
val View.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
