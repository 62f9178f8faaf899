/*
 * A horizontal row that groups timeline item images and shows whether the row is selected.
 * setItemSelected swaps the outline drawable. When the row is selected, the child at the given
 * index is shown at full opacity with no background or click handler, and every other image child
 * gets addClickListener. When the row is not selected, all image children become clickable.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class ActivityPlayerTimelineItemView(context: Context, val itemListener: ActivityPlayerTimelineView.ItemListener) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The keyline1 end margin spaces consecutive rows apart in the timeline.
        layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.keyline1)
        this.layoutParams = layoutParams
    }

    private fun setChildSelected(currentActivityPositionInSet: Int) {
        children.forEachIndexed { index, view ->
            if (view is ActivityPlayerTimelineItemImage) {
                // index counts all children, not only image ones, so position must match the raw
                // child index; a position outside the range leaves every image dimmed and
                // clickable.
                if (index == currentActivityPositionInSet) {
                    view.findViewById<ImageView>(R.id.activity_image).alpha = 1.0f
                    // Removing the background and click listener undoes what addClickListener set,
                    // so the current item cannot be tapped.
                    view.setBackgroundResource(0)
                    view.setOnClickListener(null)
                } else {
                    view.addClickListener()
                }
            }
        }
    }

    fun setItemSelected(position: Int, isSelected: Boolean) {
        if (isSelected) {
            background = context.getDrawable(R.drawable.player_timeline_item_outline_highlighted)
            setChildSelected(position)
        } else {
            background = context.getDrawable(R.drawable.player_timeline_item_outline)

            children.forEach { child ->
                if (child is ActivityPlayerTimelineItemImage) {
                    child.addClickListener()
                }
            }
        }
    }
}
