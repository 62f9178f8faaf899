// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout header_image_view_layout:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.header_image_view_layout

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches again with no cache, so after the stub inflates and leaves the layout this
 * lookup can throw, while the plugin kept returning its cached stub.
 */
val Activity.button_stub: android.view.ViewStub get() = requireViewById<android.view.ViewStub>(R.id.button_stub)
val Activity.cover_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.cover_image)
val Activity.image_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.image_title)
val Activity.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Activity.picture_overlay: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.picture_overlay)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.toolbar_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.toolbar_title)
