/*
 * Shows a radio-button dialog offering KG and LBS, pre-checks the unit passed in, and reports the
 * tapped unit to a WeightSelectedListener. The init block stores the listener and the current unit
 * and registers the dialog as its own RadioGroupDialog listener. setupContent checks the current
 * row, options supplies the labels, and onItemSelected maps a position back to a unit.
 */
package velrato.android.common.presentation.widget.dialog.unit

import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Dialog that lets the user select the unit in which weights should be shown.
 */
class WeightUnitDialog(activity: AccountSettingsActivity, selectedUnit: WeightUnit, weightUnitListener: WeightSelectedListener) :
        RadioGroupDialog(activity), RadioGroupDialog.Listener {

    private val weightListener: WeightSelectedListener
    private val weightUnits: ArrayList<WeightUnit>
    private val selectedUnit: WeightUnit

    interface WeightSelectedListener {
        fun onWeightSelected(unit: WeightUnit)
    }

    init {
        this.weightListener = weightUnitListener
        weightUnits = arrayListOf(WeightUnit.KG, WeightUnit.LBS)
        setTitle(R.string.settings_label_option_weight_unit)
        // Makes RadioGroupDialog deliver taps to this dialog's onItemSelected.
        listener = this
        this.selectedUnit = selectedUnit
    }

    override fun setupContent() {
        super.setupContent()

        // indexOf gives -1 when selectedUnit is not KG or LBS.
        checkItem(weightUnits.indexOf(selectedUnit))
    }

    // The options always follow the units; what is set is ignored.
    override var options: List<String>
        set(_) {}
        get() {
        // Labels follow weightUnits order, so position 0 is KG and position 1 is LBS.
        return weightUnits.map {
            context.getString(it.nameResId)
        }.toList()
    }

    override fun onItemSelected(position: Int) {
        // The position indexes weightUnits directly.
        val unit = weightUnits[position]
        weightListener.onWeightSelected(unit)
    }
}
