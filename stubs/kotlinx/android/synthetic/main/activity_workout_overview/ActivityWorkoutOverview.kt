// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_workout_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_workout_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read here repeats the view search instead of using the synthetics' per-activity cache, and
 * requireViewById throws IllegalArgumentException for a missing id where synthetics gave null.
 */
val Activity.collection_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.collection_view)
val Activity.creator_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.creator_filter_button)
val Activity.difficulty_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.difficulty_filter_button)
val Activity.duration_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.duration_filter_button)
val Activity.equipment_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.equipment_filter_button)
val Activity.filter_bar: android.widget.HorizontalScrollView get() = requireViewById<android.widget.HorizontalScrollView>(R.id.filter_bar)
val Activity.filter_button_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.filter_button_container)
val Activity.filtered_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.filtered_list)
val Activity.goal_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.goal_filter_button)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.no_content_view: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content_view)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.search_bar: velrato.android.common.presentation.widget.search.FixedSearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.FixedSearchBar>(R.id.search_bar)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.workout_collections: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.workout_collections)
