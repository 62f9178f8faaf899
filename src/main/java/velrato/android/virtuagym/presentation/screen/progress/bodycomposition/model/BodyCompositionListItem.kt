package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

/**
 * valueText and enabled are mutable so a row can be updated after creation.
 */
class BodyCompositionListItem(
    val bodyMetricType: String,
    val description: String,
    var valueText: String,
    val color: Int,
    var enabled: Boolean = true
) {
    // False for a fresh reading that is not stored yet.
    var isSynced: Boolean = true
    var lastUpdateDate: String = ""
}
