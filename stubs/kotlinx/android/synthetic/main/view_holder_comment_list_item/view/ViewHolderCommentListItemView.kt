// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_comment_list_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_comment_list_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read repeats the search under this view and throws if the id is missing, unlike the
 * plugin's synthetic, which returned null there.
 */
val View.comment: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.comment)
val View.like_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.like_icon)
val View.like_touch_area: android.view.View get() = requireViewById<android.view.View>(R.id.like_touch_area)
val View.menu_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.menu_icon)
val View.number_of_likes: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_of_likes)
val View.posted_time: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.posted_time)
val View.staff_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.staff_label)
val View.state_liked: velrato.android.common.presentation.widget.image.BrandAwareImageView get() = requireViewById<velrato.android.common.presentation.widget.image.BrandAwareImageView>(R.id.state_liked)
val View.user_profile_image: velrato.android.common.presentation.widget.image.RoundedImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedImageView>(R.id.user_profile_image)
val View.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
