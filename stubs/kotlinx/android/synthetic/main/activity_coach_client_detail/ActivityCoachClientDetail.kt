// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coach_client_detail:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coach_client_detail

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every property read here calls requireViewById again rather than reusing a cached view as the
 * real synthetic does. When the id is absent, this throws IllegalArgumentException where the
 * synthetic would give null. Calling it on an Activity also requires API 28.
 */
val Activity.client_info: android.view.View get() = requireViewById<android.view.View>(R.id.client_info)
val Activity.client_invitation_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.client_invitation_holder)
val Activity.client_picture: velrato.android.common.presentation.widget.image.RoundedImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedImageView>(R.id.client_picture)
val Activity.coach_client_age: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_client_age)
val Activity.coach_client_gender: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.coach_client_gender)
val Activity.coach_client_goal: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_client_goal)
val Activity.coach_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.coach_name)
val Activity.collapsing_toolbar: com.google.android.material.appbar.CollapsingToolbarLayout get() = requireViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsing_toolbar)
val Activity.fab_button: velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab get() = requireViewById<velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab>(R.id.fab_button)
val Activity.main_content: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.main_content)
val Activity.main_layout: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.main_layout)
val Activity.pager: velrato.android.common.presentation.widget.viewpager.DisableableViewPager get() = requireViewById<velrato.android.common.presentation.widget.viewpager.DisableableViewPager>(R.id.pager)
val Activity.pro_badge: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_badge)
val Activity.pro_circle: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_circle)
val Activity.progress_loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.progress_loader)
val Activity.tab_layout: velrato.android.common.presentation.widget.tab.BrandAwareTabLayout get() = requireViewById<velrato.android.common.presentation.widget.tab.BrandAwareTabLayout>(R.id.tab_layout)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.toolbar_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.toolbar_icon)
