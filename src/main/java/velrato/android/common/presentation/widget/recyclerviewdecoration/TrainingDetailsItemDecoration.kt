/*
 * Paints a band of dividerColor, spaceHeight tall and as wide as the padded width, directly above
 * each attached child. ItemDecoration.onDraw runs before the children are drawn, so the band sits
 * beneath them.
 */
package velrato.android.common.presentation.widget.recyclerviewdecoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class TrainingDetailsItemDecoration(private val spaceHeight: Int, private val dividerColor: Int) : VerticalSpaceItemDecoration(spaceHeight, false) {

    private val paint: Paint = Paint()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val leftMargin = parent.paddingLeft
        val rightMargin = parent.width - parent.paddingRight
        for (view in parent.children.toList()) {
            val lp = view.layoutParams as RecyclerView.LayoutParams
            // The band ends at the child's top plus its top margin and starts spaceHeight above
            // that. For example, top 100, margin 0 and space 8 give a band from 92 to 100.
            val dividerTop = view.top + lp.topMargin - spaceHeight
            val dividerBottom = dividerTop + spaceHeight
            paint.color = dividerColor
            canvas.drawRect(
                    leftMargin.toFloat(),
                    dividerTop.toFloat(),
                    rightMargin.toFloat(),
                    dividerBottom.toFloat(),
                    paint)
        }
    }
}
