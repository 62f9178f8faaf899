// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_collection_view:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_collection_view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Takes View receivers, where the plugin's package takes Activity and Fragment; missing ids throw.
 */
val View.challenge_grid_placeholder: com.facebook.shimmer.ShimmerFrameLayout get() = requireViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.challenge_grid_placeholder)
val View.empty_state: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.empty_state)
val View.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
