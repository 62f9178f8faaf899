/*
 * Base pie chart that applies a fixed look in its initializer: a donut with no legend, description
 * or rotation. Subclasses must supply the data set.
 */
package velrato.android.features.progress.presentation.widget.bodycomposition

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet

abstract class BodyCompositionPieChart(
    context: Context,
    attrs: AttributeSet
) : PieChart(
    context,
    attrs
) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    init {
        // Skipped in the layout editor preview, where the chart keeps its default setup.
        if (!isInEditMode) {
            setUsePercentValues(true)

            this.description = null
            this.isDrawHoleEnabled = true
            setHoleColor(INITIAL_VALUE)
            this.holeRadius = 80f
            // Matching the hole radius, with both given as percent of the chart radius, leaves no
            // translucent ring around the hole.
            transparentCircleRadius = 80f
            this.setDrawCenterText(true)
            // Starts the first slice at the top rather than at the right.
            rotationAngle = 270f
            isRotationEnabled = (false)

            this.legend.isEnabled = false
        }
    }

    abstract fun getDataSet(): PieDataSet
}
