/*
 * Adds equal outer insets around each row of the challenge overview list.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the challenge rows: the given gap (pixels) on both sides of every row and below it, and
 * above the first row as well.
 */
class ChallengeOverviewItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: with spacing 16, neighbouring rows are 16 apart because only the upper row's
        // bottom inset lies between them, and the first row also has 16 above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
