/*
 * Wraps a pie chart for body composition. updateChartData turns PieChartItem values into a data
 * set, stores it for getDataSet and redraws, with optional animation. init swaps in a renderer
 * that draws the hole, then the cached slice bitmap, then the center text. setListener forwards
 * slice taps and deselection to a BodyCompositionChartListener.
 */
package velrato.android.features.progress.presentation.widget.bodycomposition

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.PieChartRenderer

class BodyCompositionChart(
    context: Context,
    attrs: AttributeSet
) : BodyCompositionPieChart(
    context,
    attrs
) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    fun updateChartData(
        chartData: List<PieChartItem>,
        animate: Boolean
    ) {
        // Slice spacing is passed as null, which the data set factory turns into zero.
        dataSet = PieChartDataSet.createDataSet(chartData, null)
        data = PieData(getDataSet())
        invalidate()

        if (animate) {
            // Animates the slices over 800 ms, while a separate 400 ms animator forces a redraw on
            // every frame.
            animateY(800, Easing.EaseInOutQuad)

            val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 400
            animator.addUpdateListener { invalidate() }
            animator.start()
        }
    }

    public override fun init() {
        super.init()
        // Replaces the renderer that super.init creates, so super.init has to run first or it
        // would overwrite this one.
        renderer = object : PieChartRenderer(
            this,
            animator,
            viewPortHandler
        ) {
            // Draws the hole first so the cached slices bitmap is rendered on top of it
            override fun drawExtras(c: Canvas) {
                drawHole(c)
                val bitmap: Bitmap? = mDrawBitmap?.get()
                // When no bitmap is cached yet, the slices are skipped and only the hole and
                // center text are drawn.
                if (bitmap != null) {
                    c.drawBitmap(
                        bitmap,
                        0f,
                        0f,
                        null
                    )
                }
                drawCenterText(c)
            }
        }
    }

    fun setListener(listener: BodyCompositionChartListener) {
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(
                e: Entry,
                h: Highlight
            ) {
                // Passes the highlight along with the screen position computed for its marker.
                listener.onEntryClicked(
                    h,
                    getMarkerPosition(h)
                )
            }

            override fun onNothingSelected() {
                listener.onNothingSelected()
            }
        })
    }

    private var dataSet: PieDataSet? = null

    override fun getDataSet(): PieDataSet {
        // Requires updateChartData to have run first; until then the field is null and the
        // assertion throws NullPointerException.
        return dataSet!!
    }
}
