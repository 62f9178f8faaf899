/*
 * Handles the birthdate picker's buttons. On OK it formats the picked date as dd-MM-yyyy, shows it
 * as the row subtitle, stores it under "profile.birthdate" and stamps "profile.lastmodified". It
 * then refreshes the view and closes the dialog.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Dialog
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDialogListener(private val activity: AccountSettingsActivity) : OkCancelDialog.Listener {
    override fun onOkClicked(dialog: Dialog?) {
        val presenter = activity.presenter

        // The cast throws if the dialog is null or is not a DatePickerDialog.
        val date = (dialog as DatePickerDialog).getSelectedDate()
        val currentDate = Date()
        currentDate.time = date.timeInMillis
        // Locale.ENGLISH fixes the digits whatever the device locale is. For example, 5 March 1990
        // becomes "05-03-1990".
        val resultBirthDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(currentDate)

        presenter.view.setBirthdaySubtitle(resultBirthDate)

        VelratoAppBase.prefs.putString("profile.birthdate", resultBirthDate)
        // Here putLong takes the value first and the key second.
        VelratoAppBase.prefs.putLong(System.currentTimeMillis(), "profile.lastmodified")

        presenter.view.refreshSubtitles()
        presenter.refreshViewState()
        dialog.dismiss()
    }

    override fun onCancelClicked(dialog: Dialog?) {
        dialog?.cancel()
    }
}
