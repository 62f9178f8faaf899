// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_home_community:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_home_community

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read re-finds the view without caching and throws IllegalStateException with no fragment
 * view, or IllegalArgumentException for an absent id. The synthetic extensions return null in both
 * cases.
 */
val Fragment.list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Fragment.root: androidx.coordinatorlayout.widget.CoordinatorLayout get() = requireView().requireViewById<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.root)
val Fragment.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireView().requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
