// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_activity_total_statistics (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_activity_total_statistics.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter throws IllegalArgumentException if its id is absent, whereas the plugin's
 * findViewById returns null; requireViewById also needs API 28.
 */
val View.calories: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.calories)
val View.error_message: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.error_message)
val View.fitness_points: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.fitness_points)
val View.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val View.minutes_of_exercise: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.minutes_of_exercise)
val View.statistics_content: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.statistics_content)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
val View.total_traveled: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.total_traveled)
val View.total_traveled_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.total_traveled_label)
