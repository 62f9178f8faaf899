/*
 * Handles a click that flips a switch on the training summary screen: mode 0 targets the map
 * marker toggle, and any other mode targets the muscle toggle.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.view.View
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingSummaryClickListener(
    val activity: TrainingSummaryActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val toggleSwitch = this.activity.findViewById<BrandAwareSwitch>(R.id.map_marker_toggle_switch)
                val isChecked = toggleSwitch.isChecked
                // XOR with true negates the current state, so true becomes false and false becomes
                // true.
                toggleSwitch.setChecked(isChecked xor true)
            }
            else -> {
                val toggleSwitch = this.activity.findViewById<BrandAwareSwitch>(R.id.muscle_toggle_switch)
                val isChecked = toggleSwitch.isChecked
                toggleSwitch.setChecked(isChecked xor true)
            }
        }
    }
}
