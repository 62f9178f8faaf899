/*
 * Sends touch events from one shared View.OnTouchListener to the behaviour chosen by kind, casting
 * target to the type that kind expects. A mismatched pair throws ClassCastException. The return
 * value follows the onTouch contract: true consumes the event, and false lets the view handle it
 * itself.
 */
package velrato.android.common.presentation.widget.confirmation.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemSwipeTouchHelperCallback
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.TrainingDetailsLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerPageFragment
import velrato.android.virtuagym.presentation.screen.club.finder.view.DragAndTapGestureDetector
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity
import java.util.Locale

/**
 * Touch listener shared by several screens; [kind] selects the behaviour for [target].
 */
class DispatchingTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            // Kind 0 hands the event to the confirmation view's drag handling, which returns true
            // for every event.
            0 -> (target as ConfirmationView).onDragTouch(view, event)
            1 -> {
                val holder = target as TrainingDetailsActivityItemViewHolder
                // A reorder drag starts only on the first finger down and only when the item is in
                // reorder mode, but every event is consumed.
                if (event.actionMasked == MotionEvent.ACTION_DOWN && holder.item.actionMode == ActivityDiaryDayItem.ActionMode.REORDER) {
                    holder.dragListener?.onStartDrag(holder)
                }
                true
            }
            2 -> {
                val callback = target as TrainingDetailsListItemSwipeTouchHelperCallback
                // Compares the raw action rather than the masked one, so a secondary finger
                // lifting does not count as a release. Returning false leaves the touch to the
                // view.
                callback.isTouchReleased = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                false
            }
            3 -> {
                val holder = target as TrainingDetailsLinkedActivitiesItemViewHolder
                // Unlike kind 1, the drag starts on any first finger down, with no mode check.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    holder.listeners.dragListener?.onStartDrag(holder)
                }
                true
            }
            4 -> {
                val presenter = (target as RotatingSelectMuscleGroupView).presenter
                val actionMasked = event.actionMasked
                if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_UP) {
                    // The muscle group is looked up by the color of the touched pixel
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // The view is drawn into an off-screen bitmap of its own size so the pixel
                    // under the finger can be read.
                    val hitColorBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(hitColorBitmap))
                    // A coordinate of 0 or one outside the bitmap yields no muscle group.
                    val muscleGroup: String? = if (hitColorBitmap != null &&
                            x > 0 && x < hitColorBitmap.width && y > 0 && y < hitColorBitmap.height) {
                        // The ARGB pixel becomes a lowercase hex key, for example opaque red
                        // 0xFFFF0000 gives "ffff0000". That key is looked up in the front or back
                        // colour map, depending on which side is shown.
                        val hitColor = Integer.toHexString(hitColorBitmap.getPixel(x, y)).lowercase(Locale.ROOT)
                        if (presenter.frontShown) {
                            presenter.frontColours[hitColor]
                        } else {
                            presenter.backColours[hitColor]
                        }
                    } else {
                        null
                    }
                    // A click needs down and up on the same muscle group. The result at down is
                    // stored in the presenter and compared on up.
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        presenter.touchDownMuscleGroup = muscleGroup
                    } else if (actionMasked == MotionEvent.ACTION_UP && muscleGroup != null && muscleGroup == presenter.touchDownMuscleGroup) {
                        var clickedMuscleGroup: String? = muscleGroup
                        var muscleGroupName: String? = presenter.keysToNames[muscleGroup]
                        // Clicking the selected muscle group again deselects it
                        if (presenter.selectedMuscleGroup == muscleGroup) {
                            clickedMuscleGroup = null
                            muscleGroupName = null
                        }
                        presenter.highlightMuscleGroup(clickedMuscleGroup)
                        presenter.view.getMuscleGroupClickedListener()?.onMuscleGroupClicked(clickedMuscleGroup, muscleGroupName)
                    }
                    // Only down and up are consumed; moves and other actions return false.
                    true
                } else {
                    false
                }
            }
            // Kinds 5, 6, 7 and 11, and every unlisted kind including 8, consume the event exactly
            // when their flag is true. Unlisted kinds fall to the onboarding activity's flag.
            5 -> (target as WorkoutCompletedView).scrollingBlocked
            6 -> (target as ActivityEditorActivity).isKeyboardVisible
            7 -> (target as ActivityPlayerPageFragment).isVideoInitialized
            // Gesture detectors decide consumption from their own onTouchEvent result.
            9 -> (target as DragAndTapGestureDetector).onTouchEvent(event)
            10 -> (target as GestureDetector).onTouchEvent(event)
            11 -> (target as TrainingSettingsActivity).densitySelectorOpen
            else -> (target as TrainingDetailsOnboardingActivity).displayDensityChanged
        }
    }

}
