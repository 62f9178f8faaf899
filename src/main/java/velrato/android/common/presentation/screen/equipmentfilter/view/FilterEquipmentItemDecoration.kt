/*
 * Sets the spacing around the cells of a three-column grid so that the outer edges and the gaps
 * between columns are all equal. spanCount is fixed at 3 and must match the grid's column count.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class FilterEquipmentItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val spanCount = 3

    /**
     * Each cell gets 4/3 of spacing in total horizontal space, e.g. spacing 12: left 12+4, middle
     * 8+8, right 4+12, so each column gap is 4+8=12. Only the first row gets a top offset, and
     * every cell gets a bottom offset, so rows are also separated by spacing.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            // A view with no adapter position gives -1 here, which counts as a top item and falls
            // into the middle-column case.
            val position = parent.getChildAdapterPosition(view)
            val isLeftItemAlways = position % spanCount == 0
            val isRightItemAlways = position % spanCount == spanCount - 1
            val isTopItemAlways = position < spanCount

            if (isTopItemAlways) {
                top = spacing
            }

            bottom = spacing

            if (isLeftItemAlways) {
                left = spacing
                right = (1f / spanCount * spacing).roundToInt()
            } else if (isRightItemAlways) {
                left = (1f / spanCount * spacing).roundToInt()
                right = spacing
            } else {
                val spacingHorizontal = (2f / spanCount * spacing).roundToInt()
                left = spacingHorizontal
                right = spacingHorizontal
            }
        }
    }
}
