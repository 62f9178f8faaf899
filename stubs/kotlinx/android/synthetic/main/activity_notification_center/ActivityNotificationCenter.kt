// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_notification_center:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_notification_center

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * No view cache is kept and an absent id throws here, whereas the real synthetic gave null.
 */
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Activity.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
