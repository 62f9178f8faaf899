package velrato.android.virtuagym.presentation.screen.workout.browser.overview.model

import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.functions.Func1

/**
 * A rxjava Func1 to transform plan entities into preview elements.
 * @param mode identifies the request; every mode maps the plans to list items without errors.
 */
class WorkoutPreviewMapper(private val interactor: WorkoutPreviewRetrieveInteractor, private val mode: Int) : Func1<Any, Any> {

    /**
     * The cast is unchecked, so a wrong element type only fails when an item is read.
     */
    override fun call(o: Any): Any {
        val plans = @Suppress("UNCHECKED_CAST")
        o as List<ElraLor>

        // All branches are identical, so the mode value has no effect on the result.
        @Suppress("UNUSED_VARIABLE")
        return when (mode) {
            0 -> interactor.mapToListItems(
                    planDefinitions = plans,
                    goals = listOf()
            )
            1 -> interactor.mapToListItems(
                    planDefinitions = plans,
                    goals = listOf()
            )
            else -> interactor.mapToListItems(
                    planDefinitions = plans,
                    goals = listOf()
            )
        }
    }
}
