// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_workout_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_workout_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.collection_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.collection_view)
val Activity.creator_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.creator_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.difficulty_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.difficulty_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.duration_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.duration_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.equipment_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.equipment_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.filter_bar: android.widget.HorizontalScrollView get() = requireViewById<android.widget.HorizontalScrollView>(R.id.filter_bar)
val Activity.filter_button_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.filter_button_container)
val Activity.filtered_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.filtered_list)
val Activity.goal_filter_button: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.goal_filter_button) // velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
val Activity.loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.loader) // velrato.android.common.presentation.widget.loader.BrandAwareLoader
val Activity.no_content_view: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.no_content_view) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.search_bar: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.search_bar) // velrato.android.common.presentation.widget.search.FixedSearchBar
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
val Activity.workout_collections: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.workout_collections)
