/*
 * Hands a body metric definition to the callback it is given; the card presenter sends its
 * log-button action through this hook.
 */
package velrato.android.features.progress.presentation.widget.card.presenter

import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

open class ProgressCardBottomBarPresenter @Inject constructor() {

    open fun invokeLogValue(bodyMetricDefinition: BodyMetricDefinition, function: (BodyMetricDefinition) -> Unit) {
        function.invoke(bodyMetricDefinition)
    }
}
