// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_action_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_action_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing chevron id throws; the plugin gives null.
 */
val View.chevron: velrato.android.common.presentation.widget.image.BrandAwareImageView get() = requireViewById<velrato.android.common.presentation.widget.image.BrandAwareImageView>(R.id.chevron)
