// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_my_plan:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_my_plan

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches the hierarchy anew and requires API 28, unlike the real synthetics, which
 * cached views found with findViewById.
 */
val Activity.discover_workouts: velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard get() = requireViewById<velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard>(R.id.discover_workouts)
val Activity.habit_plan_card: velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget get() = requireViewById<velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget>(R.id.habit_plan_card)
val Activity.nutrition_plan_card: velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard get() = requireViewById<velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard>(R.id.nutrition_plan_card)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
