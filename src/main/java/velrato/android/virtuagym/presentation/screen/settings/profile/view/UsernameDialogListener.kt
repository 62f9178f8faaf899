/*
 * Refreshes the activity's subtitles when the edit-username dialog is confirmed.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.presentation.widget.userProfile.EditUsernameDialog

class UsernameDialogListener(private val activity: AccountSettingsActivity) : EditUsernameDialog.Listener {
    override fun onConfirm() {
        activity.refreshSubtitles()
    }
}
