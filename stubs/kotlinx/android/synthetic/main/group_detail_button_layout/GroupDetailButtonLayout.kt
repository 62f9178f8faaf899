// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout group_detail_button_layout:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.group_detail_button_layout

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 and throws on a missing id; the plugin's findViewById returned null.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.button_container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.button_container)
val Activity.fab_button: velrato.android.common.presentation.widget.fab.BrandAwareFab get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFab>(R.id.fab_button)
