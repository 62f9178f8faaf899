/*
 * Hosts the zone info content in a bottom sheet dialog and passes live values to it. The dialog is
 * a `CustomBottomSheetDialog` with its show listener installed. `updateHeartRate` forwards each
 * value to the content view only while the fragment is visible, passing the fragment's
 * `lifecycleScope` as the scope for the ripples. On dismiss, all pulses are stopped before the
 * default dismissal runs.
 */
package velrato.android.features.heartrate.presentation.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HeartRateZoneInfoBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_heart_rate_zone_info, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default bottom sheet dialog; `installShowListener` is called before the
        // dialog is returned.
        return CustomBottomSheetDialog(requireContext()).apply {
            installShowListener()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Pulses are stopped before `super.onDismiss`.
        view!!.findViewById<HeartRateZoneInfoBottomSheetContent>(R.id.content).stopPulseAnimations()
        super.onDismiss(dialog)
    }

    fun updateHeartRate(zoneNumber: Int) {
        // Values that arrive while the fragment is not visible are dropped, not queued.
        if (isVisible) {
            view!!.findViewById<HeartRateZoneInfoBottomSheetContent>(R.id.content).showHeartRate(zoneNumber, lifecycleScope)
        }
    }
}
