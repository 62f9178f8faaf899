/*
 * Shows an alert dialog for editing the user's height in either centimetres or feet and inches.
 * onCreateDialog inflates the layout, injects the user details and accent colour, and loads the
 * height in both units. It then shows the dialog and sets up its buttons. updatePickers fills the
 * pickers for both units and shows only the set matching currentHeightUnit, while the neutral
 * button offers the other unit. Taps on OK and on the unit button go to HeightDialogClickListener
 * with codes 0 and 1.
 */
package velrato.android.common.presentation.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.picker.height.HeightFeetPicker
import velrato.android.common.presentation.widget.picker.height.HeightInchPicker
import velrato.android.common.presentation.widget.picker.height.HeightMetricPicker
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import ui.dialog.listeners.HeightDialogClickListener

public class UserHeightDialogFragment : DialogFragment() {

    public interface Listener

    /**
     * Inflated in onCreateDialog. Every picker lookup goes through this view, so it must be set
     * before updatePickers or inputHeightInches is used.
     */
    public lateinit var dialogView: View
    public lateinit var alertDialog: AlertDialog

    // CM or INCH
    public lateinit var currentHeightUnit: HeightUnit
    /**
     * Both heights are kept so that either picker set can be filled without converting here.
     */
    public lateinit var currentHeightInCm: Height
    public lateinit var currentHeightInInch: Height

    @Inject internal lateinit var userDetails: UserDetails
    @Inject internal lateinit var accentColor: AccentColor

    /**
     * Total height in inches from the feet and inch pickers. For example, 5 ft and 10 in give 5 *
     * 12 + 10 = 70.
     */
    public val inputHeightInches: Int
        get() {
            val feetValue = dialogView.findViewById<HeightFeetPicker>(R.id.feet_picker).inputValue.toInt() * 12
            val inchValue = dialogView.findViewById<HeightInchPicker>(R.id.inch_picker).inputValue.toInt()
            return feetValue + inchValue
        }

    public fun updatePickers() {
        dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).setValue(currentHeightInCm.value)
        // Splits the stored inches into feet and a remainder. For example, 70 gives inches 10 and
        // feet (70 - 10) / 12 = 5.
        val heightInInches = currentHeightInInch.value
        val inches = heightInInches % 12
        val feet = (heightInInches - inches) / 12
        dialogView.findViewById<HeightFeetPicker>(R.id.feet_picker).setValue(feet)
        dialogView.findViewById<HeightInchPicker>(R.id.inch_picker).setValue(inches)

        // Only show the pickers for the chosen unit
        if (currentHeightUnit == HeightUnit.CM) {
            dialogView.findViewById<HeightFeetPicker>(R.id.feet_picker).gone()
            dialogView.findViewById<HeightInchPicker>(R.id.inch_picker).gone()
            dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).visible()
            dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).hideKeyboard()
        } else {
            dialogView.findViewById<HeightMetricPicker>(R.id.cm_picker).gone()
            dialogView.findViewById<HeightFeetPicker>(R.id.feet_picker).visible()
            dialogView.findViewById<HeightInchPicker>(R.id.inch_picker).visible()
            dialogView.findViewById<HeightFeetPicker>(R.id.feet_picker).hideKeyboard()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated first because the injector is looked up from it. The injected
        // fields are read right after.
        dialogView = View.inflate(activity, R.layout.dialog_user_height, null)

        CommonInjector.getViewComponent(dialogView).injectUserHeightDialogFragment(this)

        currentHeightInCm = Height(userDetails.getLengthCm(), HeightUnit.CM)
        currentHeightInInch = Height(userDetails.getLengthInches(), HeightUnit.INCH)
        // The starting unit follows the unit of the user's stored height.
        currentHeightUnit = userDetails.getHeight().unit

        val builder = AlertDialog.Builder(activity)
                .setView(dialogView)
        builder.setPositiveButton(R.string.dialog_button_ok, null)
        builder.setNegativeButton(R.string.cancel, null)
        // setupUnitButton replaces this label with the other unit's name.
        builder.setNeutralButton(currentHeightUnit.getNameResId(), null)
        builder.setTitle(R.string.height)

        alertDialog = builder.create()
        alertDialog.window?.setGravity(Gravity.CENTER)

        // The dialog is shown before any getButton call, because getButton returns null until the
        // dialog has been created.
        alertDialog.show()

        val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setText(R.string.dialog_button_ok)
        okButton.setTextColor(accentColor.getColor())

        // Setting the listener on the button itself replaces the dialog's own click handling, so a
        // tap does not dismiss the dialog by itself.
        okButton.setOnClickListener(HeightDialogClickListener(this, 0))

        val cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setText(R.string.cancel)
        cancelButton.setTextColor(accentColor.getColor())

        setupUnitButton()

        updatePickers()

        return alertDialog
    }

    /**
     * Labels the neutral button with the unit that is not active (CM shows INCH, anything else
     * shows CM) and sends its taps to the listener with code 1.
     */
    public fun setupUnitButton() {
        val unitButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        val newHeightUnit: HeightUnit = if (currentHeightUnit == HeightUnit.CM) {
            HeightUnit.INCH
        } else {
            HeightUnit.CM
        }
        unitButton.setText(newHeightUnit.getNameResId())
        unitButton.setTextColor(accentColor.getColor())
        unitButton.setOnClickListener(HeightDialogClickListener(this, 1))
    }

    public companion object
}
