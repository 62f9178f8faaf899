/*
 * Pairs an enter and an exit animation resource for each transition;
 * ExternalActionHandler.openCustomTab uses the same two pairs as its start and exit animations.
 */
package velrato.android.common.presentation.navigation

import androidx.annotation.AnimRes

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class ActivityTransition(@AnimRes val enterAnim: Int, @AnimRes val exitAnim: Int) {
    PUSH_IN_FROM_RIGHT(R.anim.push_in_from_right, R.anim.push_out_to_background_right),
    PUSH_OUT_FROM_RIGHT(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
}
