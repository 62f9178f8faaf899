// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_instructions:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_instructions

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.instructions_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.instructions_list)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
val Activity.video: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.video) // velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
