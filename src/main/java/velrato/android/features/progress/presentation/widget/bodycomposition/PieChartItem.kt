/*
 * Holds one slice value and color with an optional label; the secondary constructor takes color,
 * label and value in that order.
 */
package velrato.android.features.progress.presentation.widget.bodycomposition

class PieChartItem(
    val value: Float,
    val color: Int
) {

    var label: String? = null

    companion object {
    }

    constructor(
        color: Int,
        label: String?,
        value: Float
    ) : this(
        value,
        color
    ) {
        this.label = label
    }
}
