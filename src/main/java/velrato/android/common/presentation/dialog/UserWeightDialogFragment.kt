/*
 * Shows an alert dialog for editing the user's weight in kilograms or pounds. onCreateDialog
 * inflates the layout, injects its dependencies, loads the weight in kg and builds a pounds copy.
 * It then shows the dialog, configures both pickers and sets up the buttons. updatePickers gives
 * both pickers a value and shows only the one for currentWeightUnit, while the neutral button is
 * labelled with the other unit. Taps on OK and on the unit button go to WeightDialogClickListener
 * with codes 0 and 1.
 */
package velrato.android.common.presentation.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import ui.dialog.listeners.WeightDialogClickListener

public class UserWeightDialogFragment : DialogFragment() {

    /**
     * Inflated in onCreateDialog. The picker lookups in updatePickers rely on this view being set.
     */
    public lateinit var dialogView: View
    public lateinit var alertDialog: AlertDialog

    /**
     * Taken from the stored weight. It decides which picker is visible and which unit the neutral
     * button offers.
     */
    public lateinit var currentWeightUnit: WeightUnit
    public lateinit var currentWeightInKg: Weight
    public lateinit var currentWeightInLbs: Weight

    @Inject internal lateinit var userDetails: UserDetails
    @Inject internal lateinit var weightConverter: WeightConverter
    @Inject internal lateinit var accentColor: AccentColor

    public interface Listener

    /**
     * Gives a picker the range 20 to 799.9 in steps of 0.1 and a formatter that adds the unit
     * label. The kg and lbs pickers get the same range.
     */
    public fun setupPicker(picker: IncrementPicker, unitLabelResId: Int) {
        picker.setIncrementMinValue(20F)
        picker.setIncrementMaxValue(799.9F)
        picker.setIncrement(Increment.create(0.1F))
        picker.setFormatter(UnitIncrementFormatter(getString(unitLabelResId), Increment.create(0.1F)))
    }

    public fun updatePickers() {
        // Set picker values
        dialogView.findViewById<IncrementPicker>(R.id.kg_picker).setValue(currentWeightInKg.amount)
        // Both pickers are filled even though one is hidden. Changing currentWeightUnit and
        // calling this again therefore only swaps their visibility.
        dialogView.findViewById<IncrementPicker>(R.id.lbs_picker).setValue(currentWeightInLbs.amount)

        // Only show the picker for the chosen unit
        if (currentWeightUnit == WeightUnit.KG) {
            dialogView.findViewById<IncrementPicker>(R.id.lbs_picker).gone()
            dialogView.findViewById<IncrementPicker>(R.id.kg_picker).visible()
            dialogView.findViewById<IncrementPicker>(R.id.kg_picker).hideKeyboard()
        } else {
            dialogView.findViewById<IncrementPicker>(R.id.kg_picker).gone()
            dialogView.findViewById<IncrementPicker>(R.id.lbs_picker).visible()
            dialogView.findViewById<IncrementPicker>(R.id.lbs_picker).hideKeyboard()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The injector is looked up from the inflated view, so inflation must come first.
        dialogView = View.inflate(activity, R.layout.dialog_user_weight, null)
        CommonInjector.getViewComponent(dialogView).injectUserWeightDialogFragment(this)

        // Retrieve the current weight
        currentWeightInKg = userDetails.weightInKg

        // Create the lbs variant, converting the user's weight when it is stored in kg
        val weight = userDetails.getWeight()
        // A weight whose unit is not KG is used unchanged as the pounds value.
        currentWeightInLbs = if (weight.unit == WeightUnit.KG) {
            // The converted amount is paired with the user's id and the LBS unit.
            UserWeight(userDetails.getUserId(),
                    WeightConverter.kgToLbs(weight.amount),
                    WeightUnit.LBS)
        } else {
            weight
        }

        // Reads the stored weight again, and its unit becomes the starting unit.
        currentWeightUnit = userDetails.getWeight().unit

        val builder = AlertDialog.Builder(activity)
                .setView(dialogView)
        builder.setPositiveButton(R.string.dialog_button_ok, null)
        builder.setNegativeButton(R.string.cancel, null)
        // setupUnitButton replaces this neutral label.
        builder.setNeutralButton(currentWeightUnit.getNameResId(), null)
        builder.setTitle(R.string.weight)

        alertDialog = builder.create()
        alertDialog.window?.setGravity(Gravity.CENTER)

        // The dialog is shown before the pickers and buttons are set up, because getButton returns
        // null until the dialog has been created.
        alertDialog.show()

        // Setup pickers
        val kgPicker = dialogView.findViewById<IncrementPicker>(R.id.kg_picker)
        // The formatter label comes from the unit's name resource.
        setupPicker(kgPicker, WeightUnit.KG.getNameResId())

        val lbsPicker = dialogView.findViewById<IncrementPicker>(R.id.lbs_picker)
        setupPicker(lbsPicker, WeightUnit.LBS.getNameResId())

        val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setText(R.string.dialog_button_ok)
        okButton.setTextColor(accentColor.getColor())
        // A listener set directly on the button replaces the dialog's own click handling, so the
        // tap does not close the dialog on its own.
        okButton.setOnClickListener(WeightDialogClickListener(this, 0))

        val cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setText(R.string.cancel)
        cancelButton.setTextColor(accentColor.getColor())

        setupUnitButton()

        updatePickers()

        return alertDialog
    }

    /**
     * Labels the neutral button with the inactive unit (KG shows LBS, anything else shows KG) and
     * sends its taps to the listener with code 1.
     */
    public fun setupUnitButton() {
        val unitButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)

        // This button should switch to the unit that is NOT the currently active one
        val newWeightUnit: WeightUnit = if (currentWeightUnit == WeightUnit.KG) {
            WeightUnit.LBS
        } else {
            WeightUnit.KG
        }

        unitButton.setText(newWeightUnit.getNameResId())
        unitButton.setTextColor(accentColor.getColor())
        unitButton.setOnClickListener(WeightDialogClickListener(this, 1))
    }

    public companion object
}
