/*
 * Draws a divider drawable beneath each child of a list except the last, spanning the list's width
 * inside its left and right padding.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ClubMemberCreditItemDecorator(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        // The inclusive range stops at the second-to-last child: with 5 children it runs 0..3, and
        // with fewer than two children it is empty, so nothing is drawn.
        val childCount: Int = parent.childCount - 2
        for (i in 0..childCount) {
            val child: View = parent.getChildAt(i)

            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider!!.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
