/*
 * Timeline strip for the activity player, with a title showing the current activity's number out
 * of the total, a checkmark button and a factory for row views. It holds the position and activity
 * list that the title is built from. listener and itemListener are lateinit: itemListener must be
 * set before createItemView, and listener before the checkmark is tapped, or an
 * UninitializedPropertyAccessException is thrown.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class ActivityPlayerTimelineView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var checkmarkClickable = false
    lateinit var listener: Listener

    interface Listener {
        fun onCheckmarkClick()
    }

    lateinit var itemListener: ItemListener

    interface ItemListener {
        fun onItemClick(activityReport: ActivityInfo)
    }

    var currentPosition = 0
    var activities: List<ActivityInfo> = ArrayList()
    var selectedPosition = -1
    var pendingPosition = -1
    /** Set when a round holds more than one activity or links to the next one. */
    var hasLinkedItems = false

    init {
        inflate(context, R.layout.view_activity_player_timeline, this)
    }

    fun updateTitle() {
        // currentPosition is zero-based, so position 2 of 5 activities reads as the tab string
        // followed by "3/5".
        val title = resources.getString(R.string.challenge_tab_activity) + " " + (currentPosition + 1) + "/" + activities.size
        findViewById<TextView>(R.id.timeline_title).text = title
    }

    fun setCheckMarkClickable(isClickable: Boolean) {
        findViewById<ImageView>(R.id.checkmark_button).isClickable = isClickable
        // A clickable checkmark gets a selectable background for touch feedback; otherwise the
        // background is removed so it shows no feedback.
        if (isClickable) {
            findViewById<ImageView>(R.id.checkmark_button).setSelectableBackground()
        } else {
            findViewById<ImageView>(R.id.checkmark_button).background = null
        }
    }

    fun createItemView(): ActivityPlayerTimelineItemView {
        // Each new row receives the current itemListener, so that listener has to be set before
        // rows are created.
        return ActivityPlayerTimelineItemView(context, itemListener)
    }

    fun initCheckmark() {
        findViewById<ImageView>(R.id.checkmark_button).onClick {
            // listener is read when the tap happens, not when initCheckmark runs.
            listener.onCheckmarkClick()
        }
    }
}
