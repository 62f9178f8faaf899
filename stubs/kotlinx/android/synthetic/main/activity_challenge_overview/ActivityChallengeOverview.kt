// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_challenge_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_challenge_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * No view is cached here, and a missing id throws; the real synthetic caches the lookup and
 * returns null instead.
 */
val Activity.grid: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.grid)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.search_bar: velrato.android.common.presentation.widget.search.FixedSearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.FixedSearchBar>(R.id.search_bar)
val Activity.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
