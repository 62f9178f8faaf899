/*
 * Shows a radio-button dialog offering KM and MILES, pre-checks the unit passed in, and reports
 * the unit the user taps to a DistanceSelectedListener. The init block stores the listener and the
 * current unit and registers the dialog as its own RadioGroupDialog listener. setupContent checks
 * the current row, options supplies one label per unit, and onItemSelected turns the tapped
 * position back into a unit.
 */
package velrato.android.common.presentation.widget.dialog.unit

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Dialog that lets the user select the unit in which distances should be shown.
 */
class DistanceUnitDialog(activity: AccountSettingsActivity, selectedUnit: DistanceUnit, distanceUnitListener: DistanceSelectedListener) :
        RadioGroupDialog(activity), RadioGroupDialog.Listener {

    private val distanceListener: DistanceSelectedListener
    private val distanceUnits: List<DistanceUnit>
    private val selectedUnit: DistanceUnit

    interface DistanceSelectedListener {
        fun onDistanceSelected(unit: DistanceUnit)
    }

    init {
        this.distanceListener = distanceUnitListener
        distanceUnits = listOf<DistanceUnit>(DistanceUnit.KM, DistanceUnit.MILES)
        setTitle(R.string.settings_label_option_distance_unit)
        // Registers this dialog as the RadioGroupDialog listener, so taps arrive in onItemSelected
        // below.
        listener = this
        this.selectedUnit = selectedUnit
    }

    override fun setupContent() {
        super.setupContent()

        // indexOf gives -1 if selectedUnit is neither KM nor MILES.
        checkItem(distanceUnits.indexOf(selectedUnit))
    }

    // The options always follow the units; what is set is ignored.
    override var options: List<String>
        set(_) {}
        get() {
        // Labels are built in the same order as distanceUnits, so radio position 0 is KM and
        // position 1 is MILES.
        return distanceUnits.map {
            context.getString(it.nameResId)
        }.toList()
    }

    override fun onItemSelected(position: Int) {
        // The position indexes distanceUnits directly; this relies on the labels keeping that
        // list's order.
        val unit = distanceUnits[position]
        distanceListener.onDistanceSelected(unit)
    }
}
