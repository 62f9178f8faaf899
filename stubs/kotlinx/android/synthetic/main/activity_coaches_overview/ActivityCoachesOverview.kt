// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coaches_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coaches_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.coach_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coach_list)
val Activity.loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.loader) // velrato.android.common.presentation.widget.loader.BrandAwareLoader
val Activity.no_content_view: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.no_content_view) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
