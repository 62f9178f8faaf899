// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_schedule_workout:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_schedule_workout

import android.app.Activity
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches again with no cache, and a missing id throws IllegalArgumentException where
 * synthetics gave null.
 */
val Activity.amount_of_weeks_value: android.widget.Spinner get() = requireViewById<android.widget.Spinner>(R.id.amount_of_weeks_value)
val Activity.end_data_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.end_data_value)
val Activity.plan_workout_button: android.view.View get() = requireViewById<android.view.View>(R.id.plan_workout_button)
val Activity.root_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root_view)
val Activity.start_date_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.start_date_value)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.workout_days_widget: velrato.android.common.presentation.widget.dayselector.DaySelectorWidget get() = requireViewById<velrato.android.common.presentation.widget.dayselector.DaySelectorWidget>(R.id.workout_days_widget)
val Activity.workout_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.workout_image)
val Activity.workout_level: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.workout_level)
val Activity.workout_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.workout_name)
/**
 * Kotlin synthetics on a Fragment gave null when getView() was null; requireView() here throws
 * IllegalStateException instead, such as before onCreateView returns or after the view is
 * destroyed.
 */
val Fragment.amount_of_weeks_value: android.widget.Spinner get() = requireView().requireViewById<android.widget.Spinner>(R.id.amount_of_weeks_value)
val Fragment.end_data_value: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.end_data_value)
val Fragment.plan_workout_button: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.plan_workout_button)
val Fragment.root_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root_view)
val Fragment.start_date_value: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.start_date_value)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Fragment.workout_days_widget: velrato.android.common.presentation.widget.dayselector.DaySelectorWidget get() = requireView().requireViewById<velrato.android.common.presentation.widget.dayselector.DaySelectorWidget>(R.id.workout_days_widget)
val Fragment.workout_image: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.workout_image)
val Fragment.workout_level: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.workout_level)
val Fragment.workout_name: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.workout_name)
