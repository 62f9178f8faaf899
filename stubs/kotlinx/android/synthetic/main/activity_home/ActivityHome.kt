// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_home:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * These getters hold no per-activity view cache and fail fast on an absent id, where the real
 * synthetics cached views and returned null.
 */
val Activity.bottom_app_bar: android.view.View get() = requireViewById<android.view.View>(R.id.bottom_app_bar)
val Activity.bottom_navigation: velrato.android.virtuagym.presentation.widget.bottomnavigation.BottomNavigationBar get() = requireViewById<velrato.android.virtuagym.presentation.widget.bottomnavigation.BottomNavigationBar>(R.id.bottom_navigation)
val Activity.bottom_navigation_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.bottom_navigation_holder)
val Activity.fab_button: velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab get() = requireViewById<velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab>(R.id.fab_button)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.view_pager: velrato.android.common.presentation.widget.viewpager.DisableableViewPager get() = requireViewById<velrato.android.common.presentation.widget.viewpager.DisableableViewPager>(R.id.view_pager)
