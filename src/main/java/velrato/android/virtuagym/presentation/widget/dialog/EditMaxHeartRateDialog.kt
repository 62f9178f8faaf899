/*
 * Lets the user pick a maximum heart rate between 72 and 220. The picker starts at the profile's
 * stored value. A reset button recomputes the value as 208 − 0.7 × age and rounds it. Age comes
 * from the selected coaching client's birthday when coaching features are enabled, and from the
 * profile birthdate otherwise, with "01-01-1980" as the default for both.
 */
package velrato.android.virtuagym.presentation.widget.dialog

import android.content.Context
import android.widget.Button

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.dialog_edit_max_heart_rate.*

class EditMaxHeartRateDialog(context: Context) : UnitPickerDialog(context) {
    @JvmField
    var listener: OkCancelDialog.Listener? = null
    @Inject lateinit var userDetails: UserDetails

    init {
        setTitle(R.string.edit_max_heart_rate)
        maxValue = 220
        minValue = 72
    }

    override fun setupPositiveButtonClick() {
        findViewById<Button>(R.id.button_ok).setOnClickListener {
            // With no listener set, OK neither reports nor dismisses, so the dialog stays open.
            if (listener != null) {
                listener?.onOkClicked(this)
                dismiss()
            }
        }
    }

    override fun getLayoutResId() = R.layout.dialog_edit_max_heart_rate

    override fun updateTitleView() {
        super.updateTitleView()
        button_reset.setOnClickListener {
            // For example, an age of 40 gives 208 − 28 = 180, which is rounded before being set.
            val calculatedMaxHr = 208f - .7f * userDetails.getAgeFromBirthdate(
                if (userDetails.hasCoachingFeatures()) VelratoAppBase.prefs.getString(
                    "selected_coach_client.birthday",
                    "01-01-1980"
                )
                else VelratoAppBase.prefs.getString(
                    "profile.birthdate",
                    "01-01-1980"
                )
            )
            incrementPicker.setValue(calculatedMaxHr.roundToInt().toFloat())
        }

        // Injection must happen before the next line reads userDetails; the reset handler only
        // touches userDetails later, on click.
        Injector.viewComponent(dialogContentView).injectEditMaxHeartRateDialog(this)
        value = userDetails.profileMaxHeartRate.toFloat()
    }

    override fun getListener() = okCancelListener

    override fun updateButtonColors() {
        super.updateButtonColors()
        button_reset.setTextColor(accentColor.color)
    }
}
