// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_check_in_barcodes:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_check_in_barcodes

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read repeats the id lookup and throws on a missing id, while the real synthetic caches and
 * gives null.
 */
val Activity.indicator: velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator get() = requireViewById<velrato.android.common.presentation.widget.circlepageindicator.CirclePageIndicator>(R.id.indicator)
val Activity.pager: velrato.android.common.presentation.widget.viewpager.DisableableViewPager get() = requireViewById<velrato.android.common.presentation.widget.viewpager.DisableableViewPager>(R.id.pager)
val Activity.remove_button: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.remove_button)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
