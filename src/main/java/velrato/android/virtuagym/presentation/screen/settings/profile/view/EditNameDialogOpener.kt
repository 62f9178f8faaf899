/*
 * Click handler that shows the activity's name-editing dialog under the tag editName, then
 * attaches a new NameDialogListener for the same activity.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.view.View

internal class EditNameDialogOpener(val activity: AccountSettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The listener is assigned after show(), replacing any listener left from an earlier open.
        activity.editNameDialog.show(activity.supportFragmentManager, "editName")
        activity.editNameDialog.listener = NameDialogListener(activity)
    }
}
