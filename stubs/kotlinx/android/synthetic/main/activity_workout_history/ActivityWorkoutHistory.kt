// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_workout_history:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_workout_history

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Searched on every read, not cached; a missing id throws rather than giving null.
 */
val Activity.add_workout_button: android.view.View get() = requireViewById<android.view.View>(R.id.add_workout_button)
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
