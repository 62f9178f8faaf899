/*
 * Routes clicks on the pro detail screen by the integer action fixed at construction: 0 asks the
 * presenter for the start date picker, 1 toggles the pro switch, 2 asks for the end date picker,
 * and any other value saves.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.view

import android.view.View
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubMemberProDetailClickListener(private val activity: ClubMemberProDetailActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.presenter.onStartDateSelectClicked()
            1 -> {
                val switchCompat = activity.findViewById<View>(R.id.pro_switch) as BrandAwareSwitch
                // Writes back the inverse of the switch's current state, so each click flips it
                // exactly once.
                switchCompat.isChecked = !(activity.findViewById<View>(R.id.pro_switch) as BrandAwareSwitch).isChecked
            }
            2 -> activity.presenter.onEndDateSelectClicked()
            else -> activity.presenter.onSaveClicked()
        }
    }
}
