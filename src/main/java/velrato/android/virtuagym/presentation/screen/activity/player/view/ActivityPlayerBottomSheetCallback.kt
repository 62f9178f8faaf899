/*
 * Ties the player's three-phase bottom sheet to the screen. While the sheet slides, the alphas of
 * the timeline, control container and top shadow are set from the slide offset. When it settles
 * half expanded, the player presenter is marked playing and either starts the current item or
 * hides the loading indicator. Views are looked up on every callback rather than cached.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineView
import velrato.android.ui.activity.presentation.widget.bottomsheet.ThreePhaseBottomSheetBehavior
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.max
import kotlin.math.min

/**
 * Cross-fades the timeline and the control container as the bottom sheet slides.
 */
class ActivityPlayerBottomSheetCallback(private val activity: ActivityPlayerActivity) : ThreePhaseBottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(slideOffset: Float, bottomSheet: View) {
        Logger.d("Percentage : $slideOffset")
        // The timeline and the controls use complementary alphas, so at any offset one fades in
        // while the other fades out.
        activity.findViewById<ActivityPlayerTimelineView>(R.id.player_timeline).alpha = 1 - slideOffset
        // At offset 0 the controls are invisible and the timeline is fully shown; at offset 1 it
        // is the reverse.
        activity.findViewById<ConstraintLayout>(R.id.player_control_container).alpha = slideOffset

        // The shadow alpha stays at 0.5 until the offset passes 0.9. It then falls linearly and
        // reaches 0 at an offset of 1.0. For example, an offset of 0.95 gives 1 - 0.75 = 0.25.
        val shadowAlpha = min(max(1 - ((slideOffset - 0.8f) / 0.2f),
                0f), .5f)
        Logger.d("Shadow alpha : $shadowAlpha")
        activity.findViewById<ImageView>(R.id.top_shadow).alpha = shadowAlpha
    }

    override fun onStateChanged(newState: Int, bottomSheet: View) {
        // Only state 6 starts playback. Every other state change is ignored.
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            activity.presenter.playerPresenter.apply {
                // isPlaying is set before either branch, so it is true even when only the loading
                // indicator is hidden.
                isPlaying = true
                val currentItem = playlist.currentItem
                // Rest items and activities that start automatically begin playing right away. Any
                // other activity only has its loading indicator hidden and waits for the user.
                if (currentItem is ActivityRestPlaylistItem ||
                    currentItem.activityInfo.definition.isTimeBased()) {
                    playCurrentItem()
                } else {
                    view.hideLoading()
                }
            }
        }
    }
}
