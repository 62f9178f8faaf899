// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coach_client_pro:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coach_client_pro

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * These getters do no caching, so each access searches the view tree again. A missing id throws
 * IllegalArgumentException here, whereas the real synthetic returns null.
 */
val Activity.clear_button: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.clear_button)
val Activity.end_date: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.end_date)
val Activity.end_date_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.end_date_container)
val Activity.end_date_layout: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.end_date_layout)
val Activity.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val Activity.pro_label: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_label)
val Activity.pro_switch: velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch get() = requireViewById<velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch>(R.id.pro_switch)
val Activity.pro_switch_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.pro_switch_container)
val Activity.pro_wreath: android.view.View get() = requireViewById<android.view.View>(R.id.pro_wreath)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.stars: velrato.android.common.presentation.widget.image.BrandAwareImageView get() = requireViewById<velrato.android.common.presentation.widget.image.BrandAwareImageView>(R.id.stars)
val Activity.start_date: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.start_date)
val Activity.start_date_container: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.start_date_container)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
