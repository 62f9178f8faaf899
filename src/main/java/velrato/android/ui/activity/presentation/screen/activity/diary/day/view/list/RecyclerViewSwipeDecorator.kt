/*
 * Draws the colour and action icon behind a RecyclerView row while it is swiped, using a canvas,
 * row view and offset like those an ItemTouchHelper child-draw callback provides. Builder creates
 * the decorator at once, the add calls set each side's colour and icon id, and create returns that
 * same instance, after which decorate does the drawing. The no-argument constructor leaves the
 * lateinit fields unset, so decorate throws until they are assigned.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSwipeDecorator {
    lateinit var canvas: Canvas
    lateinit var recyclerView: RecyclerView
    lateinit var viewHolder: RecyclerView.ViewHolder

    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    var swipeProgress = 0f
    /**
     * Holds an ItemTouchHelper action state; decorate draws only when it equals
     * ACTION_STATE_SWIPE.
     */
    var swipeDirection = 0

    var iconOffset = 0

    var swipeLeftBackgroundColor = 0
    /**
     * A resource id of 0 means no icon is drawn for that side.
     */
    var swipeLeftActionIconId = 0
    var swipeRightBackgroundColor = 0
    var swipeRightActionIconId = 0

    constructor()

    constructor(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, swipeProgress: Float, swipeDirection: Int) {
        this.canvas = canvas
        this.recyclerView = recyclerView
        this.viewHolder = viewHolder
        this.swipeProgress = swipeProgress
        this.swipeDirection = swipeDirection

        val metrics = recyclerView.context.resources.displayMetrics
        // Sets a 16dp inset in pixels, truncated, for example 32px at a display density of 2.0.
        iconOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
    }

    class Builder(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        swipeProgress: Float,
        td: Float,
        swipeDirection: Int,
        b: Boolean
    ) {
        /**
         * Built when the Builder is constructed, so every add call changes this one decorator.
         */
        val decorator: RecyclerViewSwipeDecorator = RecyclerViewSwipeDecorator(c,recyclerView, viewHolder, swipeProgress, swipeDirection)

        fun addSwipeLeftBackgroundColor(color: Int) = apply { decorator.swipeLeftBackgroundColor = color }

        fun addSwipeLeftActionIcon(drawableId: Int) = apply { decorator.swipeLeftActionIconId = drawableId }

        fun addSwipeRightBackgroundColor(color: Int) = apply { decorator.swipeRightBackgroundColor = color }

        fun addSwipeRightActionIcon(drawableId: Int) = apply { decorator.swipeRightActionIconId = drawableId }

        /**
         * Returns the same decorator the add calls changed, so later add calls still affect it.
         */
        fun create(): RecyclerViewSwipeDecorator = decorator
    }

    /**
     * Draws the colour and the icon of the side uncovered by the swipe: swipeProgress is the
     * horizontal offset, positive for a right swipe and negative for a left one.
     */
    fun decorate() {
        // Draws nothing unless a swipe is in progress and the row has actually moved.
        if (swipeDirection != androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_SWIPE || swipeProgress == 0f) return
        val item = viewHolder.itemView
        val right = swipeProgress > 0
        // Limits the band to the uncovered strip. Example: a row from 0 to 1080 with progress -300
        // gives 780 to 1080, and progress 200 gives 0 to 200.
        val left = if (right) item.left else item.right + swipeProgress.toInt()
        val end = if (right) item.left + swipeProgress.toInt() else item.right
        val background = ColorDrawable(if (right) swipeRightBackgroundColor else swipeLeftBackgroundColor)
        background.setBounds(left, item.top, end, item.bottom)
        background.draw(canvas)
        val iconId = if (right) swipeRightActionIconId else swipeLeftActionIconId
        val icon = if (iconId != 0) ContextCompat.getDrawable(recyclerView.context, iconId) else null
        if (icon != null) {
            // Centres the icon vertically. Example: a 100px row with a 24px icon puts it 38px
            // below the row top.
            val top = item.top + (item.bottom - item.top - icon.intrinsicHeight) / 2
            // Insets the icon by iconOffset from the edge the swipe uncovers first.
            val iconLeft = if (right) item.left + iconOffset else item.right - iconOffset - icon.intrinsicWidth
            icon.setBounds(iconLeft, top, iconLeft + icon.intrinsicWidth, top + icon.intrinsicHeight)
            // Only the part over the uncovered background is shown.
            canvas.save()
            canvas.clipRect(left, item.top, end, item.bottom)
            icon.draw(canvas)
            // Undoes the clip, so later drawing on the shared canvas is not limited to the band.
            canvas.restore()
        }
    }
}
