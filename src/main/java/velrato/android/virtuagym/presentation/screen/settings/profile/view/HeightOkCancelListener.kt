/*
 * Checks the height dialog's input when OK is pressed. The height is copied into the user details
 * and the dialog closed only if every check passes. When a check fails, the message is set as the
 * error on the offending field and the dialog stays open, so the user can correct it.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Dialog
import android.text.TextUtils
import android.widget.EditText
import android.widget.Spinner
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HeightOkCancelListener(private val activity: AccountSettingsActivity) : OkCancelDialog.Listener {
    override fun onOkClicked(dialog: Dialog?) {
        val presenter = activity.presenter

        val userSelectedDialog = dialog as UserHeightDialog
        // All three fields are read whichever unit is selected. Only the fields for the selected
        // unit are checked.
        val inputFeet = userSelectedDialog.findViewById<EditText>(R.id.height_feet).text.toString()
        val inputInch = userSelectedDialog.findViewById<EditText>(R.id.height_inch).text.toString()
        val inputCm = userSelectedDialog.findViewById<EditText>(R.id.height_cm).text.toString()

        val requiredErrorText = userSelectedDialog.context.getString(R.string.please_enter_height)
        val tooSmallErrorText = userSelectedDialog.context.getString(R.string.input_error_amount_too_small)
        val tooLargeErrorText = userSelectedDialog.context.getString(R.string.input_error_amount_too_large)

        var isValid = true
        val unitSpinnerSelection = userSelectedDialog.findViewById<Spinner>(R.id.height_unit_spinner).selectedItemPosition
        // Spinner position 0 means centimetres. Any other position means feet and inches.
        val selectedHeightUnit = if (unitSpinnerSelection == 0) HeightUnit.CM else HeightUnit.INCH

        if (selectedHeightUnit == HeightUnit.CM) {
            if (TextUtils.isEmpty(inputCm)) {
                userSelectedDialog.findViewById<EditText>(R.id.height_cm).error = requiredErrorText
                isValid = false
            } else {
                val input = userSelectedDialog.findViewById<EditText>(R.id.height_cm).text.toString()
                // Text that does not parse becomes 0, which then fails the too-small check. For
                // example, "abc" gives 0, and 0 < 30.
                val heightCm = try {
                    input.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0
                }

                // Values from 30 to 250 cm pass. 250 is accepted and 251 is too large.
                val tooHigh = heightCm > 250f
                val tooSmall = heightCm < 30f

                if (tooSmall) {
                    userSelectedDialog.findViewById<EditText>(R.id.height_cm).error = tooSmallErrorText
                    isValid = false
                }
                if (tooHigh) {
                    userSelectedDialog.findViewById<EditText>(R.id.height_cm).error = tooLargeErrorText
                    isValid = false
                }
            }
        } else if (selectedHeightUnit == HeightUnit.INCH) {
            // Feet are checked before inches, so an empty inch field is reported only once the
            // feet field is filled.
            if (inputFeet.isEmpty()) {
                userSelectedDialog.findViewById<EditText>(R.id.height_feet).error = requiredErrorText
                isValid = false
            } else if (inputInch.isEmpty()) {
                userSelectedDialog.findViewById<EditText>(R.id.height_inch).error = requiredErrorText
                isValid = false
            } else {
                var heightInchesF = 0f
                var heightFeetF = 0f

                // If feet fail to parse, both values stay 0. If only the inches fail, the parsed
                // feet are kept and the inches stay 0.
                try {
                    heightFeetF = inputFeet.toInt().toFloat()
                    heightInchesF = inputInch.toInt().toFloat()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                // Feet must be 4 to 7 and inches at most 11. For example, 5 ft 13 in fails on
                // inches. 3 ft 12 in sets the feet error and the inch error at once.
                val feetTooHigh = heightFeetF > 7f
                val inchTooHigh = heightInchesF > 11f
                val tooSmall = heightFeetF < 4f

                if (tooSmall) {
                    userSelectedDialog.findViewById<EditText>(R.id.height_feet).error = tooSmallErrorText
                    isValid = false
                }

                if (feetTooHigh) {
                    userSelectedDialog.findViewById<EditText>(R.id.height_feet).error = tooLargeErrorText
                    isValid = false
                }
                if (inchTooHigh) {
                    userSelectedDialog.findViewById<EditText>(R.id.height_inch).error = tooLargeErrorText
                    isValid = false
                }
            }
        }
        if (isValid) {
            // The stored height comes from the dialog's own getHeight, not from the values parsed
            // above.
            val height: Height = userSelectedDialog.getHeight()
            presenter.userDetails.height = height
            presenter.view.refreshSubtitles()
            presenter.refreshViewState()
            userSelectedDialog.dismiss()
        }
    }

    override fun onCancelClicked(dialog: Dialog?) {
        dialog?.cancel()
    }
}
