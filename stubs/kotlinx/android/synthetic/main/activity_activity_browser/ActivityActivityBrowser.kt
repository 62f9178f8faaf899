// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_browser:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_browser

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The synthetics cached views per Activity and gave null for an absent id. Every read here repeats
 * requireViewById, which throws instead and needs API 28.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.equipment_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.equipment_filter_button)
val Activity.fab_button: velrato.android.common.presentation.widget.fab.BrandAwareFab get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFab>(R.id.fab_button)
val Activity.filter_bar: android.widget.HorizontalScrollView get() = requireViewById<android.widget.HorizontalScrollView>(R.id.filter_bar)
val Activity.filter_button_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.filter_button_container)
val Activity.level_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.level_filter_button)
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.muscle_filter_button: velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton get() = requireViewById<velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton>(R.id.muscle_filter_button)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.search_bar: velrato.android.common.presentation.widget.search.FixedSearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.FixedSearchBar>(R.id.search_bar)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
