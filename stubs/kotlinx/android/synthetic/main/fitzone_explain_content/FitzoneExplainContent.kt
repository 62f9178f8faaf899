// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fitzone_explain_content:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fitzone_explain_content

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches this view's subtree with requireViewById, which throws
 * IllegalArgumentException for a missing id, unlike the synthetic extensions, which return null.
 */
val View.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val View.club_share_button: velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton get() = requireViewById<velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton>(R.id.club_share_button)
