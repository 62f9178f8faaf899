// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_progress_metrics_selector:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_progress_metrics_selector

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * No view cache here: each read searches again, and a missing id throws rather than returning null
 * as synthetics did.
 */
val Activity.fab_search: android.view.View get() = requireViewById<android.view.View>(R.id.fab_search)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.search_bar: velrato.android.common.presentation.widget.search.SearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.SearchBar>(R.id.search_bar)
val Activity.search_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.search_list)
val Activity.select_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.select_list)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
