// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_select_client:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_select_client

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read searches the tree again, uncached, and a missing id throws IllegalArgumentException
 * instead of giving null as synthetics did.
 */
val Activity.client_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.client_list)
val Activity.fab_continue: android.view.View get() = requireViewById<android.view.View>(R.id.fab_continue)
val Activity.layout_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.layout_holder)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.search_bar: velrato.android.common.presentation.widget.search.SearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.SearchBar>(R.id.search_bar)
val Activity.selected_clients_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.selected_clients_list)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
