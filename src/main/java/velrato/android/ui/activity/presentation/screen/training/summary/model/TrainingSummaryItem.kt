/*
 * Holds a summary tile's texts and derives display strings that carry the unit.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.model

class TrainingSummaryItem(
    val option: TrainingSummaryOption,
    val valueText: String,
    val labelText: String,
    val unitText: String = "",
    var highlighted: Boolean = false,
) {
    /**
     * Label "Distance" with unit "km" gives "Distance (km)".
     */
    val displayLabel: String = if (unitText.isNotEmpty()) {
        "$labelText ($unitText)"
    } else {
        labelText
    }

    /**
     * Value "12.5" with unit "km" gives "12.5 km"; an empty value stays empty.
     */
    val displayValue: String = if (valueText.isNotEmpty()) {
        "$valueText $unitText"
    } else {
        valueText
    }
}
