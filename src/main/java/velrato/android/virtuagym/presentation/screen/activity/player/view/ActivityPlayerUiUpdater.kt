/*
 * A Runnable that performs one step of UI work on the activity player screen, and the integer
 * action passed in picks which step. Action 2 sets up the bottom sheet. It reads the sheet's
 * behavior, sets the peek height and top margin from measured view heights, pads the containers
 * and installs the sheet callback. The other codes fade in the state title, fade out the done
 * button, scroll the current fragment to the top, or reload its data and rescale it. Action 2
 * reads measuredHeight, so it only gets useful sizes once the views have been measured.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineView
import velrato.android.ui.activity.presentation.widget.bottomsheet.ThreePhaseBottomSheetBehavior
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Keeps the activity and reads and writes its shared fields such as sheetBehavior and
 * remainingProgress, so the changes it makes can be seen by other code on the activity.
 */
class ActivityPlayerUiUpdater(
    private val action: Int,
    private val activity: ActivityPlayerActivity
) : Runnable {

    override fun run() {
        when (action) {
            2 -> {
                val bottomSheetView = activity.findViewById<LinearLayout>(R.id.player_sheet)
                // The safe cast plus throw turns a wrong parent layout into an explicit exception
                // instead of a ClassCastException.
                val params = bottomSheetView.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
                val behavior = params.behavior as? ThreePhaseBottomSheetBehavior<*>
                    ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike")
                // Must come before the uses below, because every later step reads the behavior
                // back through activity.sheetBehavior.
                activity.sheetBehavior = behavior
                val softButtonsHeight = activity.getNavigationBarHeight()
                val coloredBarHeight = activity.findViewById<ImageView>(R.id.top_shadow).measuredHeight
                val timelineHeight = activity.findViewById<ActivityPlayerTimelineView>(R.id.player_timeline).measuredHeight
                // The peek height is the sum of the three heights, for example 120 + 8 + 48 = 176
                // px.
                activity.sheetBehavior.setPeekHeight(
                    timelineHeight + coloredBarHeight + softButtonsHeight
                )
                activity.sheetBehavior.apply {
                    hideable = true
                    skipCollapsed = true
                    anchorOffset = 0
                    setState(4)
                }
                // Set the correct top margin
                val sheetTopMargin = activity.calculateDetailsOffset(activity.remainingProgress)
                // Despite its name, this is the container's measured height minus the top margin,
                // that is, the vertical room left for the sheet.
                val sheetWidth = activity.findViewById<CoordinatorLayout>(R.id.player_sheet_container).measuredHeight -
                    sheetTopMargin
                val screenWidth = activity.displayMetrics.widthPixels
                // The threshold is 85% of the screen width, for example 0.85 * 1080 = 918 px.
                val sheetWidthSnappingPoint = screenWidth * 0.85f
                if (sheetWidth < sheetWidthSnappingPoint) {
                    // With screenWidth 1080, threshold 918 and sheetWidth 700, progress = 1 - 218
                    // / 820.8 ≈ 0.734. That value is stored in remainingProgress and the margin is
                    // computed again from it.
                    val progress = 1f - (sheetWidthSnappingPoint - sheetWidth) /
                        (screenWidth * (1 - 0.24f))
                    activity.remainingProgress = progress
                    val updatedSheetTopMargin = activity.calculateDetailsOffset(progress)
                    activity.findViewById<CoordinatorLayout>(R.id.player_sheet_container)
                        .updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = updatedSheetTopMargin
                        }
                } else {
                    activity.findViewById<CoordinatorLayout>(R.id.player_sheet_container)
                        .updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = sheetTopMargin
                        }
                }

                // Adds the navigation bar height to the padding already there, so running action 2
                // twice would add it twice.
                activity.findViewById<ConstraintLayout>(R.id.player_container).apply {
                    updatePadding(
                        bottom = paddingBottom + softButtonsHeight
                    )
                }
                activity.findViewById<HeartRateBoxView>(R.id.details_heart_rate_box).apply {
                    // -1 while the peek height is automatic
                    updatePadding(bottom = activity.sheetBehavior.let { if (it.peekHeightAuto) -1 else it.peekHeight })
                }
                // Installed last, after the state, margins and padding are already set.
                activity.sheetBehavior.callback = ActivityPlayerBottomSheetCallback(activity)
            }
            1 -> {
                // Fades the title to full opacity over 200 ms, with no start delay.
                activity.findViewById<BrandAwareTextView>(R.id.state_title)
                    .animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setStartDelay(0)
                    .start()
            }
            0 -> {
                // The button is made clickable before the fade-out starts.
                activity.findViewById<BrandAwareImageView>(R.id.player_done_button).apply {
                    isClickable = true
                    fadeOut()
                }
            }
            3 -> {
                // Does nothing when there is no current fragment.
                activity.currentFragment?.scrollToTop()
            }
            else -> {
                // Any code other than 0 to 3 lands here. It asks the fragment's presenter to
                // reload and then rescales the fragment without animation (false).
                activity.currentFragment?.let { fragment ->
                    fragment.presenter.loadData()
                    // During a countdown the scale is remainingProgress, for example 0.6.
                    // Otherwise the if yields null and the elvis falls back to 1.0.
                    val newScale = (if (activity.inCountdown) activity.remainingProgress else null) ?: 1.0f
                    fragment.animateScale(newScale, false)
                }
            }
        }
    }
}
