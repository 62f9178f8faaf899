/*
 * Fades and scales header views of two detail screens as their app bar collapses. Each offset
 * change is dispatched on screenType to one handler, which casts the held activity to the matching
 * screen class and looks up its views by id every time. The challenge handler cross-fades the
 * toolbar title in and the inner header out. The training handler fades the header, shows a list
 * shadow only when fully collapsed, scales the play button when buttons are enabled, and stores
 * the offset in that button's tag. The activity must match screenType, since a wrong one makes the
 * cast throw ClassCastException.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.widget.TextView
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout

import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.widget.appbar.AppBarRatioLayout
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.abs

class AppBarOffsetListener(
    val activity: BaseActivity,
    val screenType: Int
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        // Screen type 0 is the challenge detail screen, any other the training details screen
        when (screenType) {
           0 -> challengeDetailOffsetChanged(verticalOffset)
           else -> trainingDetailOffsetChanged(verticalOffset)
        }
    }

    private fun challengeDetailOffsetChanged(verticalOffset: Int) {
        val challengeActivity = activity as ChallengeDetailActivity
        val maxHeaderAlpha = 1f
        val headerFadeStartDistance = challengeActivity.findViewById<ConstraintLayout>(R.id.header_container_inner).height
        val offset = abs(verticalOffset).toFloat()
        // The offset is measured against the inner header's height. With height 200 and offset -50
        // the factor is 0.25, so the title gets alpha 0.25 and the header 0.75; at -300 the factor
        // is 1.5, clamped to 1 and 0.
        val factor = offset / headerFadeStartDistance

        challengeActivity.findViewById<TextView>(R.id.toolbar_title).alpha = Math.min(maxHeaderAlpha, factor)
        challengeActivity.findViewById<ConstraintLayout>(R.id.header_container_inner).alpha = Math.max(0f, maxHeaderAlpha - factor)
    }

    private fun trainingDetailOffsetChanged(verticalOffset: Int) {
        val trainingActivity = activity as TrainingDetailsActivity

        // Header alpha is one minus the share of the header height scrolled away, floored at zero:
        // height 300 and offset -150 give 0.5.
        val alpha = Math.max(0f, 1f - (abs(verticalOffset) / trainingActivity.findViewById<ConstraintLayout>(R.id.header_container).height.toFloat()))
        trainingActivity.findViewById<ConstraintLayout>(R.id.header_container).alpha = alpha
        // The shadow shows at half opacity only when the offset equals totalScrollRange, that is,
        // fully collapsed; at any other offset it is hidden.
        trainingActivity.findViewById<View>(R.id.list_header_shadow).alpha =
            if (abs(verticalOffset) == trainingActivity.findViewById<AppBarRatioLayout>(R.id.appbar).totalScrollRange) 0.5f else 0f

        // When buttons are disabled the scale is left as it was.
        if (trainingActivity.fabsEnabled) {
            val playScale = trainingActivity.calculateFabScale(abs(verticalOffset))
            trainingActivity.findViewById<BrandAwareFab>(R.id.play_fab).scaleX = playScale
            trainingActivity.findViewById<BrandAwareFab>(R.id.play_fab).scaleY = playScale
        }

        // The tag is updated even when buttons are disabled and holds the absolute offset as an
        // Int.
        trainingActivity.findViewById<BrandAwareFab>(R.id.play_fab).tag = abs(verticalOffset)
    }
}
