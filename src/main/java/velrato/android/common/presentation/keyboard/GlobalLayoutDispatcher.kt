/*
 * Handles global layout passes for three kinds of target, chosen by kind. Kind 0 resizes the
 * content view held by an AdjustResizeKeyboardHelper to the visible window height. Kind 1 copies a
 * CallOut's measured size and repositions it at its anchor. Any other value lays out the bottom
 * sheet, logo and card content of a CmaAccessActivity. Each branch casts target, so kind must
 * match the target's type or the cast throws. All state lives on the target, which this listener
 * reads and writes on each pass.
 */
package velrato.android.common.presentation.keyboard

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

// Shared global layout listener; [kind] selects how [target] is handled.
class GlobalLayoutDispatcher(
    private val target: Any,
    private val kind: Int
    ) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                target as AdjustResizeKeyboardHelper

                val availableHeight = Rect().also {
                    target.childOfContent.getWindowVisibleDisplayFrame(it)
                }.bottom

                // previousBottom starts at 0, so the first pass with a nonzero bottom always
                // resizes; later passes act only when the visible bottom moves.
                if (availableHeight != target.previousBottom) {
                    val rootViewHeight = target.childOfContent.rootView.height
                    val keyboardHeight = rootViewHeight - availableHeight
                    // The keyboard counts as open when it hides more than a quarter of the root
                    // view. With a 2000-pixel root and a visible bottom at 1200, keyboardHeight is
                    // 800, which is above 500, so the height becomes 2000 - 800 = 1200.
                    val isKeyboardVisible = keyboardHeight > rootViewHeight / 4

                    if (isKeyboardVisible) {
                        target.frameLayoutParams.height = rootViewHeight - keyboardHeight
                    } else {
                        target.frameLayoutParams.height = availableHeight
                    }

                    // Changing the params' height takes effect only after a new layout is
                    // requested.
                    target.childOfContent.requestLayout()
                    target.previousBottom = availableHeight
                }
            }
            1 -> {
                target as CallOut

                target.calloutHeight = target.measuredHeight.toFloat()
                target.calloutWidth = target.measuredWidth.toFloat()
                target.positionAt(target.anchorX, target.anchorY)
            }
            else -> {
                target as CmaAccessActivity
                // The first pass that sees a nonzero card content height records it, and later
                // passes pin it as the minimum height. If the recorded value is still 0, the next
                // pass records again.
                if (target.cardContentHeight == 0) {
                    target.cardContentHeight = target.findViewById<ConstraintLayout>(R.id.card_content).height
                } else {
                    target.findViewById<ConstraintLayout>(R.id.card_content)
                        .minHeight = target.cardContentHeight
                }

                val logo = target.findViewById<AppCompatImageView>(R.id.app_logo)
                val card = target.findViewById<CardView>(R.id.bottom_sheet)

                val imageRect = IntArray(2)
                val cardRect = IntArray(2)
                logo.getLocationOnScreen(imageRect)
                card.getLocationOnScreen(cardRect)

                val logoSize = Rect(
                    imageRect[0],
                    imageRect[1],
                    imageRect[0] + logo.measuredWidth,
                    imageRect[1] + logo.measuredHeight
                )

                val cardSize = Rect(
                    cardRect[0],
                    cardRect[1],
                    cardRect[0] + card.measuredWidth,
                    cardRect[1] + card.measuredHeight
                )

                // Rect.intersect returns whether the two on-screen rectangles overlap and also
                // narrows logoSize to the overlap. The logo is hidden while it overlaps the bottom
                // sheet.
                val isVisible = logoSize.intersect(cardSize)

                if (isVisible) {
                    target.findViewById<AppCompatImageView>(R.id.app_logo).hide()
                } else {
                    target.findViewById<AppCompatImageView>(R.id.app_logo).show()
                }

                // On the first pass the sheet is moved down by its own height and animated back to
                // its original translationY. The logo fades in from 0 to 1 with the same 300 ms
                // delay and 500 ms duration. Clearing isFirstRun stops this from replaying on
                // later passes.
                if (target.isFirstRun) {
                    val height = target.findViewById<CardView>(R.id.bottom_sheet).height
                    val position = target.findViewById<CardView>(R.id.bottom_sheet).translationY
                    target.findViewById<CardView>(R.id.bottom_sheet).translationY = height.toFloat()

                    target.findViewById<CardView>(R.id.bottom_sheet).animate()
                        .setDuration(500L)
                        .translationY(position)
                        .setInterpolator(DecelerateInterpolator(3f))
                        .setStartDelay(300L).start()

                    target.findViewById<AppCompatImageView>(R.id.app_logo).apply {
                        alpha = 0f
                        animate().setDuration(500L)
                            .setStartDelay(300L)
                            .setInterpolator(DecelerateInterpolator(3f))
                            .alpha(1f).start()
                    }

                    target.isFirstRun = false
                }
            }
        }
    }
}
