// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_web_page:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_web_page

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches again, uncached; a missing id throws instead of giving null as with
 * synthetics.
 */
val Activity.fullscreen_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.fullscreen_container)
val Activity.in_app_web_view: velrato.android.common.presentation.widget.inappwebview.InAppWebViewImpl get() = requireViewById<velrato.android.common.presentation.widget.inappwebview.InAppWebViewImpl>(R.id.in_app_web_view)
val Activity.no_content_view: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content_view)
val Activity.progress_bar: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.progress_bar)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.web_view_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.web_view_container)
