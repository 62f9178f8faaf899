// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_pro_features:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_pro_features

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * These getters throw at once for an id missing from the layout and search again on every read,
 * where Kotlin Android Extensions returned null for an absent view and served repeat reads from a
 * per-activity cache; requireViewById also needs API 28, which the real synthetics did not.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.ads_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.ads_holder)
val Activity.app_left: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.app_left)
val Activity.app_left_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.app_left_name)
val Activity.app_right: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.app_right)
val Activity.app_right_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.app_right_name)
val Activity.arc: android.view.View get() = requireViewById<android.view.View>(R.id.arc)
val Activity.become_pro_summary_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.become_pro_summary_subtitle)
val Activity.best_content_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.best_content_title)
val Activity.button_gradient_overlay: android.view.View get() = requireViewById<android.view.View>(R.id.button_gradient_overlay)
val Activity.close_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.close_icon)
val Activity.composition_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.composition_holder)
val Activity.create_meal_plans_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.create_meal_plans_holder)
val Activity.extensive_tracking_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.extensive_tracking_holder)
val Activity.feedback_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.feedback_title)
val Activity.insights_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.insights_title)
val Activity.mindvibe_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.mindvibe_holder)
val Activity.nutrition_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.nutrition_title)
val Activity.pro_features_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.pro_features_holder)
val Activity.pro_label: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_label)
val Activity.pro_summary: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.pro_summary)
val Activity.pro_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.pro_title)
val Activity.video_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.video_holder)
