/*
 * Receives the gender picked in a GenderDialog and hands it to the account settings presenter. It
 * holds only the activity and reads the presenter from it on each call, so it always uses the
 * activity's current presenter.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog

class GenderDialogListener(val mActivity: AccountSettingsActivity) : GenderDialog.GenderSelectedListener {

    /**
     * The chosen gender is stored on the presenter's userDetails, then refreshSubtitles redraws all
     * subtitles so the gender row shows the new value.
     */
    override fun onGenderSelected(gender: Gender) {
        val presenter = mActivity.presenter
        presenter.userDetails.setGender(gender)
        presenter.view.refreshSubtitles()
    }
}
