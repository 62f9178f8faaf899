/*
 * Runs one of several deferred view actions when posted. run casts target to the type the index
 * expects, so index and target must be built together or the cast throws ClassCastException. Any
 * index other than 20, 22 or 29 does nothing.
 */
package androidx.appcompat.widget

import android.graphics.Rect
import android.view.ViewGroup
import android.widget.LinearLayout
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineView
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderAnimatorHandler
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Work the app posts to run after the next layout, chosen by [index]: 20 drops the set rows of the
 * strength editor beyond its sets, 22 scrolls the player timeline to its selected item, 29 plays
 * the club finder's opening animation.
 */
class AfterLayoutWork(private val target: Any, private val index: Int) : Runnable {

    override fun run() {
        when (index) {
            20 -> {
                val setsContainer = target as velrato.android.ui.activity.presentation.screen.activity.editor.view.ActivityEditorStrengthView
                val setCount = setsContainer.activityEditableData.sets.size
                if (setsContainer.childCount > setCount) {
                    // Children from position setCount onwards are removed; with 5 rows and 3 sets
                    // this calls removeViews(3, 2).
                    setsContainer.removeViews(setCount, setsContainer.childCount - setCount)
                }
            }
            22 -> {
                val timeline = target as ActivityPlayerTimelineView
                val list = timeline.findViewById<LinearLayout>(R.id.activity_list)
                // A position with no child, such as one past the end, returns without scrolling.
                val selected = list.getChildAt(timeline.selectedPosition) ?: return
                // The rectangle is in the child's own coordinates and covers the whole child;
                // passing false lets the ancestors animate the scroll instead of jumping.
                val rect = Rect(0, 0, selected.width, selected.height)
                selected.requestRectangleOnScreen(rect, false)
            }
            29 -> (target as ClubFinderAnimatorHandler).playOpeningAnimation()
        }
    }
}
