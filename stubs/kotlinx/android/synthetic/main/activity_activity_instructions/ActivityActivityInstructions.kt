// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_instructions:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_instructions

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Looks up on each read and throws when absent; synthetics cached.
 */
val Activity.instructions_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.instructions_list)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.video: velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView get() = requireViewById<velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView>(R.id.video)
