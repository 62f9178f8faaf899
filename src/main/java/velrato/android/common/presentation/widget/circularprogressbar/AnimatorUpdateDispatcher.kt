/*
 * Acts as a shared ValueAnimator frame listener that writes each animated value into one of
 * several screens, cards, view holders or views, with the integer type choosing both the class the
 * target is cast to and the property to change. Types 0 to 11 each map to one class, and any other
 * number treats the target as the navigation FAB. Callers must pair the target with its type and
 * drive an animator whose values match that branch: Int for heights, margins, tops and tint
 * colours, Float for alpha, scale and sweep angle. CircularProgressBar uses type 0 for its own arc
 * animation.
 */
package velrato.android.common.presentation.widget.circularprogressbar

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.percentagecircle.PercentageCircle
import velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionPieChart
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerPageFragment
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListCoordinatorLayout
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Utility class that allows to return the result
 * of the animation as property changes in appropriate classes.
 * The [type] tells which kind of [target] gets updated.
 */
class AnimatorUpdateDispatcher(private val target: Any, private val type: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Runs once per animation frame. A target or animatedValue of the wrong class throws
     * ClassCastException, except inside the FAB branch's runCatching block, where such failures
     * are dropped.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {

        when (type) {
            // Grows or shrinks the history card's progress bar to the animated pixel height.
            11 -> {
                with(target as HistoryCardItemView) {
                    val params =
                        findViewById<BrandAwareImageView>(R.id.bar_progress).layoutParams
                    // Changing the existing LayoutParams in place does not trigger a layout pass,
                    // so the requestLayout below is what makes the new height show.
                    params.height = animation.animatedValue as Int
                    findViewById<BrandAwareImageView>(R.id.bar_progress).requestLayout()
                }

            }
            10 -> {
                // Same height animation as type 11, applied to the products container so the card
                // expands or collapses.
                with(target as CoachProductsCard) {
                    val params =
                        findViewById<LinearLayout>(R.id.products_container).layoutParams
                    params.height = animation.animatedValue as Int
                    findViewById<LinearLayout>(R.id.products_container).requestLayout()
                }

            }
            // Fades the water circle inside the card; the value must be a Float alpha between 0
            // and 1.
            9 -> {
                (target as BodyCompositionCard).findViewById<PercentageCircle>(R.id.water).alpha =
                    animation.animatedValue as Float
            }
            8 -> {
                (target as BodyCompositionFragment).view?.findViewById<PercentageCircle>(R.id.water)?.alpha =
                    animation.animatedValue as Float
            }
            7 -> {
                // Slides the client list by animating its top margin within a ConstraintLayout
                // parent.
                with(target as SelectCoachClientActivity) {
                    val params =
                        findViewById<RecyclerView>(R.id.client_list).layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = animation.animatedValue as Int
                    // Assigning layoutParams back requests a layout itself, so no explicit
                    // requestLayout is needed here.
                    findViewById<RecyclerView>(R.id.client_list).layoutParams = params
                }
            }
            6 -> {
                (target as ClubFinderListCoordinatorLayout).top = animation.animatedValue as Int
            }
            5 -> {
                (target as ClubFinderFooterContainer).top = animation.animatedValue as Int
            }
            4 -> {
                (target as ActivityPlayerPageFragment).setScale(animation.animatedValue as Float)
            }
            3 -> {
                with(target as CanMoveActivityItemViewHolder) {
                    // The same value goes to both axes, so the item scales uniformly about its
                    // pivot.
                    itemView.scaleX = animation.animatedValue as Float
                    itemView.scaleY = animation.animatedValue as Float
                }

            }
            2 -> {
                with(target as ActivityHistoryGraphItemViewHolder) {
                    // Height animation for a graph bar inside a recycled item view.
                    itemView.findViewById<FrameLayout>(R.id.bar_progress).layoutParams.height =
                        (animation.animatedValue as Int)
                    itemView.findViewById<FrameLayout>(R.id.bar_progress).requestLayout()
                }

            }
            1 -> {
                with(target as BodyCompositionPieChart) {
                    // Fades the whole pie chart view.
                    alpha = (animation.animatedValue as Float)
                }

            }
            0 -> {
                with(target as CircularProgressBar) {
                    // sweepAngle is in degrees; CircularProgressBar.onDraw reads it as the arc
                    // length.
                    sweepAngle = (animation.animatedValue as Float)
                    // A NaN angle is replaced with 0, so the arc and its label draw as empty.
                    if (sweepAngle.isNaN()) {
                        sweepAngle = 0f
                    }
                    // Schedules onDraw so the new angle appears on this frame.
                    invalidate()
                }
            }
            else -> {
                val fab = target as BrandAwareNavigationFab
                // Any failure while tinting, such as a non-Int value, is dropped so the frame ends
                // without a change.
                runCatching {
                    // Wrapping lets DrawableCompat apply a tint on all API levels, and the tint is
                    // set on the wrapper it returns.
                    val drawableWrap =
                        DrawableCompat.wrap(fab.background)
                    DrawableCompat.setTint(
                        drawableWrap,
                        animation.animatedValue as Int
                    )
                    // SRC_OVER draws the tint colour over the background's own pixels.
                    DrawableCompat.setTintMode(
                        drawableWrap,
                        PorterDuff.Mode.SRC_OVER
                    )
                }


            }
        }
    }
}
