// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_habit_settings_detail:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_habit_settings_detail

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Like the rest of these stubs, this getter throws IllegalArgumentException when the id is absent
 * from the shown layout, where the real synthetic property returned null.
 */
val Activity.daily_goal_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.daily_goal_value)
val Activity.description: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.description)
val Activity.dialy_goal_divide_line_bottom: android.view.View get() = requireViewById<android.view.View>(R.id.dialy_goal_divide_line_bottom)
val Activity.dialy_goal_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.dialy_goal_holder)
val Activity.habit_world_health_organization_advice: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.habit_world_health_organization_advice)
val Activity.icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.icon)
val Activity.preferred_days: velrato.android.common.presentation.widget.dayselector.DaySelectorWidget get() = requireViewById<velrato.android.common.presentation.widget.dayselector.DaySelectorWidget>(R.id.preferred_days)
val Activity.preferred_days_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.preferred_days_label)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
