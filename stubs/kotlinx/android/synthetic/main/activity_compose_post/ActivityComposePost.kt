// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_compose_post:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_compose_post

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each property calls requireViewById on every access without caching the result. A missing id
 * throws IllegalArgumentException, where the real synthetic property would return null.
 */
val Activity.camera_button: android.view.View get() = requireViewById<android.view.View>(R.id.camera_button)
val Activity.close_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.close_image)
val Activity.gallery_button: android.view.View get() = requireViewById<android.view.View>(R.id.gallery_button)
val Activity.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val Activity.image_holder: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.image_holder)
val Activity.image_pick_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.image_pick_holder)
val Activity.name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.name)
val Activity.post: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.post)
val Activity.post_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.post_image)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.to_spinner: android.widget.Spinner get() = requireViewById<android.widget.Spinner>(R.id.to_spinner)
val Activity.to_text_view: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.to_text_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
