/*
 * Builds a placeholder item whose value shows "-", with enabled and synced left at their defaults.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import javax.inject.Inject

class BodyCompositionListItemFactory @Inject constructor() {

    companion object {

        fun create(color: Int, bodyMetricType: String, description: String) =
            BodyCompositionListItem(bodyMetricType, description, "-", color)
    }
}
