// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_challenge_detail:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_challenge_detail

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter runs requireViewById on every read and throws IllegalArgumentException when the id
 * is not in the activity's current content view. The real synthetic property caches the view in a
 * per-activity map after the first lookup and yields null for a missing id.
 * Activity.requireViewById also needs API 28.
 */
val Activity.appbar: velrato.android.virtuagym.presentation.widget.appbar.AppBarRatioLayout get() = requireViewById<velrato.android.virtuagym.presentation.widget.appbar.AppBarRatioLayout>(R.id.appbar)
val Activity.challenge_progress_bar: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.challenge_progress_bar)
val Activity.challenge_progress_perc: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.challenge_progress_perc)
val Activity.challenge_progress_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.challenge_progress_title)
val Activity.challenge_progress_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.challenge_progress_value)
val Activity.challenge_sync_loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.challenge_sync_loader)
val Activity.collapsing_toolbar: com.google.android.material.appbar.CollapsingToolbarLayout get() = requireViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsing_toolbar)
val Activity.cover_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.cover_image)
val Activity.duration: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.duration)
val Activity.header_sheet_top: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header_sheet_top)
val Activity.image_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.image_title)
val Activity.join_challenge_button: android.view.View get() = requireViewById<android.view.View>(R.id.join_challenge_button)
val Activity.pager: androidx.viewpager.widget.ViewPager get() = requireViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
val Activity.picture_overlay: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.picture_overlay)
val Activity.pro_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_icon)
val Activity.progress_loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.progress_loader)
val Activity.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Activity.tab_slider: velrato.android.common.presentation.widget.slider.SliderView get() = requireViewById<velrato.android.common.presentation.widget.slider.SliderView>(R.id.tab_slider)
val Activity.time_remaining: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.time_remaining)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
val Activity.toolbar_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.toolbar_title)
