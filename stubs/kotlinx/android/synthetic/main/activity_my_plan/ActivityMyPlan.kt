// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_my_plan:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_my_plan

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.discover_workouts: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.discover_workouts) // velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard
val Activity.habit_plan_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.habit_plan_card) // velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget
val Activity.nutrition_plan_card: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.nutrition_plan_card) // velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
