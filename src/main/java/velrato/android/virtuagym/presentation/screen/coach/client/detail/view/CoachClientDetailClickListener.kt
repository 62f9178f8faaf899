/*
 * Handles clicks on the client detail screen, with the index given at construction choosing one of
 * two actions on the activity's presenter. Index 0 does nothing unless the member holds
 * EDIT_MEMBER permission. Any other index does nothing while activeUserId is 0. Past those checks,
 * a missing connection shows the load error instead of the action.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.view.View
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption

class CoachClientDetailClickListener(private val activity: CoachClientDetailActivity, private val clickIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickIndex) {
            0 -> with(activity.presenter) {
                if (memberPermissionsRepository.hasPermission(MemberPermissionsOption.EDIT_MEMBER)) {
                    when (networkDetector.isConnected()) {
                        true -> view.showGoalLoading()
                        else -> view.showLoadError()
                    }
                }
            }
            else -> with(activity.presenter) {
                if (userDetails.activeUserId != 0L) {
                    if (networkDetector.isConnected()) {
                        // toInt keeps only the low 32 bits, so an id of 2147483648 would open
                        // profile -2147483648. Ids must fit in the Int range.
                        navigator.openUserProfile(userDetails.activeUserId.toInt())
                    } else {
                        view.showLoadError()
                    }
                }
            }
        }
    }
}
