package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.graphics.Canvas
import android.util.TypedValue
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
    var swipeDirection = 0

    var iconOffset = 0

    constructor()

    constructor(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, swipeProgress: Float, swipeDirection: Int) {
        this.canvas = canvas
        this.recyclerView = recyclerView
        this.viewHolder = viewHolder
        this.swipeProgress = swipeProgress
        this.swipeDirection = swipeDirection

        val metrics = recyclerView.context.resources.displayMetrics
        // Turns 16dp into pixels for this screen density, so the icon gap looks the same on every
        // display.
        iconOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
    }

    /**
     * td and b are taken but never read; only the decorator is built here.
     */
    class Builder(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        swipeProgress: Float,
        td: Float,
        swipeDirection: Int,
        b: Boolean
    ) {
        val decorator: RecyclerViewSwipeDecorator = RecyclerViewSwipeDecorator(c,recyclerView, viewHolder, swipeProgress, swipeDirection)
        
    }
}
