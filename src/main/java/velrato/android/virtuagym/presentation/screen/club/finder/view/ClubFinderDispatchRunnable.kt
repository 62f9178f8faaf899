/*
 * Packs many unrelated UI updates into one Runnable chosen by an integer id, paired with a target
 * object and one argument. Each branch casts target and argument to the types it expects, so an id
 * given the wrong objects fails with ClassCastException when run. Id 0 moves the club finder
 * between its footer and list layouts through ClubFinderAnimatorHandler and the shared
 * ClubFinderStateHandler. The other ids set form text, submit lists, scroll, pad views, bind a
 * camera provider or run animations on screens outside the club finder.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.AnimatorSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.onboarding.coach.view.MyCoachBreadCrumbFragment
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.roundToInt

/**
 * Runs the UI action selected by [actionId] on [target], using [argument].
 */
class ClubFinderDispatchRunnable(val actionId: Int, val target: Any, val argument: Any) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                val activity = target as ClubFinderActivity
                val animatorHandler = argument as ClubFinderAnimatorHandler
                // With no club markers drawn, the footer is brought in: unless the state is
                // already 3, the FAB container rises by the footer's measured height while the
                // footer slides up. Both run over 400 ms, and the set carries a
                // StateChangeListener for state 3.
                if (activity.drawnClubMarkers.isEmpty()) {
                    // When the state is already 3, it is written back unchanged and no animation
                    // runs.
                    if (ClubFinderStateHandler.getInstance().state == 3) {
                        ClubFinderStateHandler.getInstance().state = 3
                    } else {
                        val animatorSet = AnimatorSet()
                        animatorSet.duration = 400L
                        // Example: with a footer 160 px tall and a FAB container whose original
                        // top is 1200, the FAB container animates to a top of 1040.
                        val footerHeight = animatorHandler.footerContainer!!.measuredHeight
                        val fabContainer = animatorHandler.fabContainer!!
                        animatorSet.playTogether(
                            fabContainer.animateTop(fabContainer.originalTop - footerHeight),
                            animatorHandler.footerContainer!!.slideUpAnimator
                        )
                        animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(3))
                        animatorSet.start()
                    }
                } else {
                    // With markers drawn, the list is brought up. The FAB container and footer are
                    // returned to their original positions only when leaving state 3, and the set
                    // carries a StateChangeListener for state 2.
                    val currentState = ClubFinderStateHandler.getInstance().state
                    val animatorSet = AnimatorSet()
                    animatorSet.duration = 400L
                    if (currentState == 3) {
                        animatorSet.playTogether(
                            animatorHandler.fabContainer!!.toOriginal,
                            animatorHandler.footerContainer!!.slideDownAnimator
                        )
                    }
                    val handlerActivity = animatorHandler.activity!!
                    var offset = 0f
                    try {
                        // The offset is a quarter of the display height. For example, a 2000 px
                        // display gives 500, which is passed to the camera animator as -500.
                        offset = handlerActivity.resources.displayMetrics.heightPixels / 4f
                    } catch (e: IllegalStateException) {
                        // Offset stays 0 when the resources are not available
                    }
                    // play() adds these animators to the same set without ordering, so they start
                    // together with any FAB and footer animators added above, all using the set's
                    // 400 ms duration.
                    animatorSet.play(handlerActivity.createCameraAnimator(-offset))
                    animatorSet.play(animatorHandler.listCoordinatorLayout!!.toTopAnimator)
                    animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                    animatorSet.start()
                }
            }
            1 -> {
                // Hint animation is switched off around setText so the floating label takes its
                // filled position at once, then switched back on for later edits.
                val form = target as CoachClientBankForm
                val bicCode = argument as String
                (form.findCachedViewById(R.id.bic_swift_layout) as TextInputLayout).isHintAnimationEnabled = false
                (form.findCachedViewById(R.id.bic_swift) as TextInputEditText).setText(bicCode)
                (form.findCachedViewById(R.id.bic_swift_layout) as TextInputLayout).isHintAnimationEnabled = true
            }
            2 -> {
                val target = target as NoteOverviewFragment
                @Suppress("UNCHECKED_CAST")
                val notes = argument as List<Nothing>
                // submitList hands the notes to the adapter, and notifyDataSetChanged then forces
                // every visible row to rebind.
                target.noteOverviewAdapter.submitList(notes)
                target.noteOverviewAdapter.notifyDataSetChanged()
            }
            3 -> {
                val activity = (target as DiaryActivity)
                val listItem = argument as ListItem
                // Any ongoing scroll is stopped before the jump. If listItem is not among the
                // adapter's items, indexOf returns -1 and that value is what scrollToPosition
                // receives.
                activity.findViewById<RecyclerView>(R.id.list).stopScroll()
                activity.findViewById<RecyclerView>(R.id.list).scrollToPosition(activity.adapter.items.indexOf(listItem))
            }
            // Delegates to the view holder's helper, passing the description TextView and its
            // holder.
            4 -> GroupDetailHeaderItemDelegateAdapter.ViewHolder.enableDescriptionExpanding(
                (target as TextView),
                argument as GroupDetailHeaderItemDelegateAdapter.ViewHolder
            )
            5 -> {
                val fragment = (target as MyCoachBreadCrumbFragment)
                val footer = argument as View
                // Adds top padding of half the gap between the coach selector and the footer.
                // Example: a selector at screen y 300 that is 400 px tall ends at 700, and a
                // footer at y 900 leaves 200, so the top padding becomes 100. Nothing changes when
                // the fragment has no view or no selector, or when the gap is 0 or less.
                val coachSelector: MyCoachSelectorView? = fragment.view?.findViewById(R.id.coach_selector)
                if (coachSelector != null) {
                    val selectorPosition = IntArray(2)
                    val footerPosition = IntArray(2)
                    coachSelector.getLocationOnScreen(selectorPosition)
                    footer.getLocationOnScreen(footerPosition)
                    val selectorBottom = selectorPosition[1] + coachSelector.measuredHeight
                    val spaceBetweenSelectorAndFooter = footerPosition[1] - selectorBottom
                    if (spaceBetweenSelectorAndFooter > 0) {
                        coachSelector.setPadding(0, (spaceBetweenSelectorAndFooter / 2f).roundToInt(), 0, 0)
                    }
                }
            }
            6 -> {
                (target as QrCapturePresenter).view.bindCameraProvider((argument as ListenableFuture<*>).get() as ProcessCameraProvider)
            }
            7 -> {
                val activity = target as TrainingDetailsOnboardingActivity
                @Suppress("UNCHECKED_CAST")
                val onEnd = argument as () -> Unit
                // After a 1200 ms delay, the long-press circle grows to three times its size while
                // fading out over 400 ms. onEnd runs after that animation finishes.
                activity.findViewById<ImageView>(R.id.gesture_long_press_circle).animate()
                    .scaleY(3f).scaleX(3f).alpha(0f).setStartDelay(1200L).setDuration(400L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction { onEnd() }
                    .start()
            }
            8 -> {
                val activity = (target as WorkoutOverviewActivity)
                val query = argument as String
                // Writes the query into the search bar that the activity holds under the AppCompat
                // search_bar id.
                activity.findViewById<FixedSearchBar>(androidx.appcompat.R.id.search_bar).setText(query)
            }
            9 -> {
                val card = (target as ClubMemberProductCard)
                @Suppress("UNCHECKED_CAST")
                val credits = argument as List<Nothing>
                // Any transitions running on the card's constraint layout are ended first. Then
                // the credits list is replaced and every row is rebound.
                TransitionManager.endTransitions(card.findViewCached(R.id.constraint_layout) as ConstraintLayout)
                card.adapter.credits = credits
                card.adapter.notifyDataSetChanged()
            }
            else -> {
                // Every id not matched above ends up here, so it must come with a
                // HomeMeProductsCard and a credits list. The steps mirror id 9.
                val card = (target as HomeMeProductsCard)
                @Suppress("UNCHECKED_CAST")
                val credits = argument as List<Nothing>
                TransitionManager.endTransitions(card.findViewCached(R.id.constraint_layout) as ConstraintLayout)
                card.adapter.credits = credits
                card.adapter.notifyDataSetChanged()
            }
        }
    }
}
