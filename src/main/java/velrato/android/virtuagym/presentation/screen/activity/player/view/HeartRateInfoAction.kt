/*
 * Click handler that opens the player activity's heart-rate zone info fragment as a bottom sheet
 * inside its screen container.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.showBottomSheet
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class HeartRateInfoAction(private val activity: ActivityPlayerActivity) : Function1<View, Unit> {

    override fun invoke(v: View) {
        activity.apply {
            // The container is looked up on the activity, so it must exist in the activity's
            // current layout.
            heartRateZoneInfoFragment.showBottomSheet(findViewById<ConstraintLayout>(R.id.screen_container))
        }
    }
}
