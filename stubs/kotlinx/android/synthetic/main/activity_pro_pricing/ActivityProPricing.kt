// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_pro_pricing:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_pro_pricing

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the Kotlin synthetic properties, which kept each found view in a per-activity cache and
 * gave null for an id not in the layout, every read here searches the view tree again, and
 * requireViewById throws IllegalArgumentException when the id is missing.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.close_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.close_icon)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.month_background_gradient: android.view.View get() = requireViewById<android.view.View>(R.id.month_background_gradient)
val Activity.month_button: android.view.View get() = requireViewById<android.view.View>(R.id.month_button)
val Activity.month_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.month_text)
val Activity.most_popular_selected_background: android.view.View get() = requireViewById<android.view.View>(R.id.most_popular_selected_background)
val Activity.most_popular_unselected_background: android.view.View get() = requireViewById<android.view.View>(R.id.most_popular_unselected_background)
val Activity.price_month: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_month)
val Activity.price_month_week: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_month_week)
val Activity.price_quarter: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_quarter)
val Activity.price_quarter_savings: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_quarter_savings)
val Activity.price_quarter_week: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_quarter_week)
val Activity.price_year: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_year)
val Activity.price_year_savings: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_year_savings)
val Activity.price_year_week: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.price_year_week)
val Activity.quarter_button: android.view.View get() = requireViewById<android.view.View>(R.id.quarter_button)
val Activity.quarter_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.quarter_text)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.three_months_background_gradient: android.view.View get() = requireViewById<android.view.View>(R.id.three_months_background_gradient)
val Activity.twelve_months_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.twelve_months_text)
val Activity.year_button: android.view.View get() = requireViewById<android.view.View>(R.id.year_button)
