/*
 * Toggles UserWeightDialogFragment between kilograms and pounds when clicked, unless built with
 * mode 0, which always throws. The value is read from the picker of the current unit and converted
 * to the other unit. Both weights are then stored on the fragment along with the flipped unit, and
 * only after that are the pickers and the unit button refreshed.
 */
package ui.dialog.listeners

import android.view.View
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.dialog.UserWeightDialogFragment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Click listener of [UserWeightDialogFragment].
 *
 * - Mode 0 fails because the dialog's listener is not initialized.
 * - Any other mode switches the weight unit between kilograms and pounds, converts the
 *   picked value and refreshes the dialog.
 */
class WeightDialogClickListener(
    val dialogFragment: UserWeightDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")

            else -> {
                if (dialogFragment.currentWeightUnit == WeightUnit.KG) {
                    // The picker value is taken as entered and converted on every switch, so the
                    // kg and lbs values always come from the same reading.
                    val kgValue = dialogFragment.dialogView.findViewById<IncrementPicker>(R.id.kg_picker).inputValue
                    val lbsValue = velrato.android.common.domain.conversion.WeightConverter.kgToLbs(kgValue)
                    // Both UserWeight objects carry the user's id as a Long, converted from the
                    // fragment's user details.
                    val userId: Long = dialogFragment.userDetails.userId.toLong()
                    dialogFragment.currentWeightUnit = WeightUnit.LBS
                    dialogFragment.currentWeightInKg = UserWeight(userId, kgValue, WeightUnit.KG)
                    dialogFragment.currentWeightInLbs = UserWeight(userId, lbsValue, WeightUnit.LBS)
                } else {
                    val lbsValue = dialogFragment.dialogView.findViewById<IncrementPicker>(R.id.lbs_picker).inputValue
                    val kgValue = velrato.android.common.domain.conversion.WeightConverter.lbsToKg(lbsValue)
                    val userId: Long = dialogFragment.userDetails.userId.toLong()
                    dialogFragment.currentWeightUnit = WeightUnit.KG
                    dialogFragment.currentWeightInKg = UserWeight(userId, kgValue, WeightUnit.KG)
                    dialogFragment.currentWeightInLbs = UserWeight(userId, lbsValue, WeightUnit.LBS)
                }
                // The refresh runs last, after the unit and both weights have been set.
                dialogFragment.updatePickers()
                dialogFragment.setupUnitButton()
            }
        }
    }
}
