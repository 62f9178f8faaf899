// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_client_list:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_client_list

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every property re-finds its view through requireView() and requireViewById on each read, with no
 * per-fragment cache as in the synthetic extensions. A fragment without a view throws
 * IllegalStateException, and an absent id throws IllegalArgumentException, where the synthetic
 * lookup returned null. This matters for ViewStub ids such as notice_stub and upgrade_button_stub:
 * once a stub is inflated it leaves the tree, so a later read throws here instead of yielding
 * null.
 */
val Fragment.coach_client_list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coach_client_list)
val Fragment.fab_collapsed: velrato.android.common.presentation.widget.fab.BrandAwareFabMenu get() = requireView().requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFabMenu>(R.id.fab_collapsed)
val Fragment.fab_extended: com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton get() = requireView().requireViewById<com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton>(R.id.fab_extended)
val Fragment.fab_item_add: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.fab_item_add)
val Fragment.fab_item_add_from_contacts: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.fab_item_add_from_contacts)
val Fragment.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireView().requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Fragment.notice_stub: android.view.ViewStub get() = requireView().requireViewById<android.view.ViewStub>(R.id.notice_stub)
val Fragment.search_bar: velrato.android.common.presentation.widget.search.FixedSearchBar get() = requireView().requireViewById<velrato.android.common.presentation.widget.search.FixedSearchBar>(R.id.search_bar)
val Fragment.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireView().requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Fragment.upgrade_button_stub: android.view.ViewStub get() = requireView().requireViewById<android.view.ViewStub>(R.id.upgrade_button_stub)
