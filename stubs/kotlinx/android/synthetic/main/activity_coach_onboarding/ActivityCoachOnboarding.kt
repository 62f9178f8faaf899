// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coach_onboarding:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coach_onboarding

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the real synthetics, these getters keep no cache of found views. They also throw
 * IllegalArgumentException, rather than returning null, when an id is missing from the current
 * layout.
 */
val Activity.bottom_content: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.bottom_content)
val Activity.cancel_back_button: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.cancel_back_button)
val Activity.coach_app_logo: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.coach_app_logo)
val Activity.indicator_holder: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.indicator_holder)
val Activity.onboarding_next_button: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.onboarding_next_button)
val Activity.pager: velrato.android.common.presentation.widget.viewpager.DisableableViewPager get() = requireViewById<velrato.android.common.presentation.widget.viewpager.DisableableViewPager>(R.id.pager)
val Activity.phone_holder: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.phone_holder)
val Activity.register_coach_view_pager: velrato.android.common.presentation.widget.viewpager.DisableableViewPager get() = requireViewById<velrato.android.common.presentation.widget.viewpager.DisableableViewPager>(R.id.register_coach_view_pager)
val Activity.signup_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.signup_text)
val Activity.subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.subtitle)
val Activity.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
val Activity.welcome_stars: android.view.View get() = requireViewById<android.view.View>(R.id.welcome_stars)
val Activity.white_bottom: android.view.View get() = requireViewById<android.view.View>(R.id.white_bottom)
