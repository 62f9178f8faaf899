/*
 * Adds spacing around group cards (view type 2) only, using the keyline1 dimension. The column is
 * decided by the card's index within its own section, not by its adapter position, so rows stay
 * aligned after sub-headers. Example: with spacing 16 and otherGroupsPosition 5, a non-joined card
 * at position 6 has local index 1, which is odd, so it is a right-column card with left 8, right
 * 16 and bottom 16.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class GroupOverviewItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as GroupOverviewAdapter
        val viewType = adapter.getItemViewType(position)

        if (viewType == 2) {
            val resources = view.resources
            val spacing = resources.getDimensionPixelSize(R.dimen.keyline1)

            val item = adapter.items[position]

            var localPosition = position

            // Items that are not GroupOverviewItem keep their raw adapter position for the parity
            // check.
            if (item is GroupOverviewItem) {
                localPosition =
                    if (item.joined) {
                        position - adapter.joinedGroupsPosition
                    } else {
                        position - adapter.otherGroupsPosition
                    }
            }

            val leftColumn = localPosition % 2 == 0

            if (leftColumn) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing
            }

            outRect.bottom = spacing
        }
    }
}
