// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_stream_item_detail:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_stream_item_detail

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Searched anew on each read, not cached; a missing id throws rather than giving null as
 * synthetics did.
 */
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.send_comment_button: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.send_comment_button)
val Activity.send_comment_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.send_comment_container)
val Activity.send_comment_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.send_comment_text)
val Activity.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
