// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_client_list:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_client_list

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Fragment.coach_client_list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coach_client_list)
val Fragment.fab_collapsed: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.fab_collapsed) // velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
val Fragment.fab_extended: com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton get() = requireView().requireViewById<com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton>(R.id.fab_extended)
val Fragment.fab_item_add: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.fab_item_add)
val Fragment.fab_item_add_from_contacts: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.fab_item_add_from_contacts)
val Fragment.no_content: android.widget.RelativeLayout get() = requireView().requireViewById<android.widget.RelativeLayout>(R.id.no_content) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Fragment.notice_stub: android.view.ViewStub get() = requireView().requireViewById<android.view.ViewStub>(R.id.notice_stub)
val Fragment.search_bar: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.search_bar) // velrato.android.common.presentation.widget.search.FixedSearchBar
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().requireViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh) // velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
val Fragment.toolbar: androidx.appcompat.widget.Toolbar get() = requireView().requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
val Fragment.upgrade_button_stub: android.view.ViewStub get() = requireView().requireViewById<android.view.ViewStub>(R.id.upgrade_button_stub)
