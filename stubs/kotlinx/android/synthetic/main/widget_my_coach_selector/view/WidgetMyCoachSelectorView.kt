// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_my_coach_selector (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_my_coach_selector.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An id missing from the receiver throws IllegalArgumentException here, not the null the Kotlin
 * synthetic gives.
 */
val View.female_coach_selected: android.view.View get() = requireViewById<android.view.View>(R.id.female_coach_selected)
val View.male_coach_selected: android.view.View get() = requireViewById<android.view.View>(R.id.male_coach_selected)
val View.video_view: velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView get() = requireViewById<velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView>(R.id.video_view)
