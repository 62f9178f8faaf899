/*
 * Applies a newly picked weight unit by converting the current weight into it and saving the
 * result. It then shows the unit-change dialog, sets the presenter's change flag and queues a unit
 * sync.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.presentation.widget.dialog.unit.WeightUnitDialog

class WeightUnitSelectedListener(private val activity: AccountSettingsActivity) : WeightUnitDialog.WeightSelectedListener {
    override fun onWeightSelected(weightUnit: WeightUnit) {
        val presenter = activity.presenter

        presenter.userDetails.apply {
            var weightWithCorrectUnit = weight

            // Picking the unit already in use does nothing.
            if (weightUnit != weight.unit) {
                // Only LBS and KG trigger a conversion. Any other differing unit stores the weight
                // unconverted but still flags the change and queues the sync.
                if (weightUnit == WeightUnit.LBS) {
                    weightWithCorrectUnit = WeightConverter.toLbs(weight)
                } else if (weightUnit == WeightUnit.KG) {
                    weightWithCorrectUnit = WeightConverter.toKg(weight)
                }
                setWeight(weightWithCorrectUnit)
                presenter.view.showUnitChangeDialog()
                presenter.changeWeightUnit = true
                presenter.queueUnitChangedSync()
            }
        }
    }
}
