// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_browser:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_browser

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.action_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.action_button) // velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
val Activity.equipment_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.equipment_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.fab_button: com.google.android.material.floatingactionbutton.FloatingActionButton get() = requireViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fab_button) // velrato.android.common.presentation.widget.fab.BrandAwareFab
val Activity.filter_bar: android.widget.HorizontalScrollView get() = requireViewById<android.widget.HorizontalScrollView>(R.id.filter_bar)
val Activity.filter_button_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.filter_button_container)
val Activity.level_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.level_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.loader) // velrato.android.common.presentation.widget.loader.BrandAwareLoader
val Activity.muscle_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.muscle_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.no_content: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.no_content) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.search_bar: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.search_bar) // velrato.android.common.presentation.widget.search.FixedSearchBar
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
