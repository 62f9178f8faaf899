// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_challenge_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_challenge_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An absent id throws here; the plugin gives null.
 */
val View.challenge_item_animated_layout: com.facebook.shimmer.ShimmerFrameLayout get() = requireViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.challenge_item_animated_layout)
val View.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
