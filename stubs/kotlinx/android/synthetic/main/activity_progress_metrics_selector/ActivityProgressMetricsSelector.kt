// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_progress_metrics_selector:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_progress_metrics_selector

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.fab_search: android.view.View get() = requireViewById<android.view.View>(R.id.fab_search)
val Activity.no_content: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.no_content) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Activity.search_bar: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.search_bar) // velrato.android.common.presentation.widget.search.SearchBar
val Activity.search_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.search_list)
val Activity.select_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.select_list)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
