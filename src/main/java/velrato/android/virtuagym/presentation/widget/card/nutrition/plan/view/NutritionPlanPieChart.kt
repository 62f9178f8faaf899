package velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart

/**
 * Pie chart which shows the portions of protein, carbs and fat in the nutrition plan.
 */
class NutritionPlanPieChart constructor(context: Context, attrs: AttributeSet) : PieChart(context, attrs) {

    /**
     * Styling is skipped in the layout editor preview.
     */
    init {
        if (!isInEditMode) {
            // Slices are drawn as shares of their total, so values that don't add up to 100 still
            // fill the circle.
            setUsePercentValues(true)
            description = null
            isDrawHoleEnabled = true
            setHoleColor(Color.TRANSPARENT)
            // Hole and transparent circle share one radius, so no translucent ring shows around
            // the hole.
            holeRadius = 40f
            transparentCircleRadius = 40f
            setDrawCenterText(true)
            isRotationEnabled = false
            legend.isEnabled = false
        }
    }
}
