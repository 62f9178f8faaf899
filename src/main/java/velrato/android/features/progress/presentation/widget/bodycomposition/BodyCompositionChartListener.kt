/*
 * Callbacks from the body composition chart; Highlight is the MPAndroidChart type that identifies
 * the selected entry.
 */
package velrato.android.features.progress.presentation.widget.bodycomposition

import com.github.mikephil.charting.highlight.Highlight

/**
 * Selections on the body composition chart: an entry with the position of its marker, or none.
 */
interface BodyCompositionChartListener {
    fun onEntryClicked(highlight: Highlight, point: FloatArray)
    fun onNothingSelected()
}
