package ui.dialog.listeners

import android.view.View
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.presentation.dialog.UserHeightDialogFragment
import velrato.android.common.presentation.widget.picker.height.HeightMetricPicker
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Click listener of [UserHeightDialogFragment].
 *
 * - Mode 0 fails because the dialog's listener is not initialized.
 * - Any other mode switches the height unit between centimeters and inches, converts the
 *   picked value and refreshes the dialog.
 */
class HeightDialogClickListener(
    val dialogFragment: UserHeightDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")

            else -> {
                // The unit being left is CM, so the cm picker holds the value to keep and inches
                // are derived from it.
                if (dialogFragment.currentHeightUnit == HeightUnit.CM) {
                    val cmValue = dialogFragment.dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).inputValue.toInt()
                    // Starts from the inches already entered, so toggling without changing the cm
                    // value keeps that figure instead of a re-rounded one.
                    var inchValue = dialogFragment.inputHeightInches

                    // if the user entered a new value, that overwrites the conversion of the current value
                    if (cmValue != dialogFragment.currentHeightInCm.value.toInt()) {
                        // toInt truncates: 180 cm is about 70.87 in and is stored as 70.
                        inchValue = LengthConverter.cmToInches(cmValue).toInt()
                    }

                    dialogFragment.currentHeightUnit = HeightUnit.INCH
                    dialogFragment.currentHeightInCm = Height(cmValue, HeightUnit.CM)
                    dialogFragment.currentHeightInInch = Height(inchValue, HeightUnit.INCH)
                } else {
                    val inchValue = dialogFragment.inputHeightInches
                    // Kept as the cm value when the inches are unchanged, so toggling back and
                    // forth does not drift.
                    var cmValue = dialogFragment.dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).inputValue.toInt()

                    // if the user entered a new value, that overwrites the conversion of the current value
                    if (inchValue != dialogFragment.currentHeightInInch.value.toInt()) {
                        // Truncated as well: 70 in is 177.8 cm and is stored as 177.
                        cmValue = LengthConverter.inchesToCm(dialogFragment.inputHeightInches.toFloat()).toInt()
                    }

                    dialogFragment.currentHeightUnit = HeightUnit.CM
                    dialogFragment.currentHeightInCm = Height(cmValue, HeightUnit.CM)
                    dialogFragment.currentHeightInInch = Height(inchValue, HeightUnit.INCH)
                }
                // Runs after both heights and the unit are set, so the pickers and the unit button
                // show the new unit.
                dialogFragment.updatePickers()
                dialogFragment.setupUnitButton()
            }
        }
    }
}
