// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coach_membership:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coach_membership

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each property finds its view anew on every read. The real synthetic keeps the first result in a
 * per-activity cache. If the layout lacks the id, requireViewById throws IllegalArgumentException,
 * where the synthetic property would hand back null. Activity.requireViewById also exists only
 * from API 28, a limit the real synthetics do not have.
 */
val Activity.cancel_membership_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.cancel_membership_button)
val Activity.current_membership: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.current_membership)
val Activity.current_tier_selector_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.current_tier_selector_holder)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.membership_confirmation_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.membership_confirmation_holder)
val Activity.membership_ios: android.view.ViewStub get() = requireViewById<android.view.ViewStub>(R.id.membership_ios)
val Activity.membership_spaceship: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.membership_spaceship)
val Activity.selector_space_left: android.view.View get() = requireViewById<android.view.View>(R.id.selector_space_left)
val Activity.selector_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.selector_text)
val Activity.tier_buy_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.tier_buy_holder)
val Activity.tier_diamond_background: android.view.View get() = requireViewById<android.view.View>(R.id.tier_diamond_background)
val Activity.tier_diamond_clients: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_diamond_clients)
val Activity.tier_diamond_clients_amount: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_diamond_clients_amount)
val Activity.tier_diamond_monthly: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_diamond_monthly)
val Activity.tier_diamond_price: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_diamond_price)
val Activity.tier_gold_background: android.view.View get() = requireViewById<android.view.View>(R.id.tier_gold_background)
val Activity.tier_gold_clients: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_gold_clients)
val Activity.tier_gold_clients_amount: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_gold_clients_amount)
val Activity.tier_gold_monthly: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_gold_monthly)
val Activity.tier_gold_price: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_gold_price)
val Activity.tier_silver_background: android.view.View get() = requireViewById<android.view.View>(R.id.tier_silver_background)
val Activity.tier_silver_clients: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_silver_clients)
val Activity.tier_silver_clients_amount: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_silver_clients_amount)
val Activity.tier_silver_monthly: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_silver_monthly)
val Activity.tier_silver_price: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.tier_silver_price)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.upgrade_downgrade_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.upgrade_downgrade_button)
