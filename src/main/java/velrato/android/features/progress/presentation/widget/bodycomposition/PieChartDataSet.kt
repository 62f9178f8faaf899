/*
 * Builds a PieDataSet from PieChartItem values and colors with fixed styling.
 */
package velrato.android.features.progress.presentation.widget.bodycomposition

import android.graphics.Color
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class PieChartDataSet {

    companion object {
        fun createDataSet(
            items: List<PieChartItem>,
            sliceSpace: Float?
        ): PieDataSet {
            val entries: MutableList<PieEntry> = items.map {
                PieEntry(it.value)
            }.toMutableList()

            // Colors are mapped in the same order as entries, so the color at index i paints slice
            // i.
            val colors: List<Int> = items.map {
                it.color
            }
            val set = PieDataSet(
                entries,
                ""
            )
            // A null spacing means slices touch with no gap.
            set.sliceSpace = sliceSpace ?: 0f
            // Zero shift keeps a selected slice from moving outward, and transparent value text
            // hides the slice numbers.
            set.selectionShift = 0f
            set.valueTextColor = Color.TRANSPARENT
            set.colors = colors

            return set
        }
    }
}
