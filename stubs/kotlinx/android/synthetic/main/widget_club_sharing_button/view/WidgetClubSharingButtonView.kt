// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_club_sharing_button (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_club_sharing_button.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws IllegalArgumentException on a missing id and needs API 28; the plugin's
 * findViewById returns null.
 */
val View.container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.container)
val View.duration: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.duration)
val View.inner_circle: android.view.View get() = requireViewById<android.view.View>(R.id.inner_circle)
val View.outer_circle: android.view.View get() = requireViewById<android.view.View>(R.id.outer_circle)
val View.share_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.share_button)
val View.share_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.share_icon)
