/*
 * Refreshes the activity's subtitles when the edit-name dialog is confirmed.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.presentation.widget.userProfile.EditNameDialog

class NameDialogListener(private val activity: AccountSettingsActivity) : EditNameDialog.Listener {
    override fun onConfirm() {
        activity.refreshSubtitles()
    }
}
