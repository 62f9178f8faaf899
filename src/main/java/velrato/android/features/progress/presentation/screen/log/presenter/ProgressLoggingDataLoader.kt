package velrato.android.features.progress.presentation.screen.log.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.common.presentation.widget.picker.Increment
import kotlinx.coroutines.CoroutineScope

internal class ProgressLoggingDataLoader(
    private val presenter: ProgressLoggingPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            // When initialized, the definition is reloaded and the value is taken from the input,
            // so the value the user entered is shown again; text that does not parse keeps the
            // earlier value.
            if (isInitialized) {
                bodyMetricDefinition = interactor.bodyMetricDefinitionRepository.getByType(view.metricType) ?: bodyMetricDefinition
                value = try { view.getInputValue() } catch (e: NumberFormatException) { value }
            } else {
                loadBasedOnLatestBodyMetric(scope)
                // No definition was found and the screen is closing, so there is nothing to show.
                if (!isInitialized) return
            }

            view.showTitle(bodyMetricDefinition.name)
            view.showMetricType(bodyMetricDefinition.type)

            // Each unit type shows exactly one input, and getInputValue later reads from whichever
            // input is visible.
            when (bodyMetricDefinition.unitType) {
                BodyMetricDefinition.UnitType.DIMENSION_LESS,
                BodyMetricDefinition.UnitType.WEIGHT,
                BodyMetricDefinition.UnitType.LENGTH -> {
                    // A step of 0.01 is entered as free text instead of with the picker
                    if (bodyMetricDefinition.increment.step == Increment.create(0.01f).step) {
                        view.showSingleUnitInput(value, bodyMetricUnitSystemConverter.getDisplayUnit(bodyMetricDefinition))
                    } else {
                        view.setupNumberPicker(
                            value,
                            bodyMetricUnitSystemConverter.getDisplayUnit(bodyMetricDefinition),
                            bodyMetricDefinition.increment,
                            bodyMetricDefinition.min,
                            bodyMetricDefinition.max
                        )
                    }
                }
                BodyMetricDefinition.UnitType.DURATION -> {
                    view.showDurationInput(value)
                }
            }
        }
    }
}
