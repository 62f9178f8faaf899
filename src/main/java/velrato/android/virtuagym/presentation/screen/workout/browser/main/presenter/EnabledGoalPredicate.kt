/*
 * Stateless singleton that returns the goal's enabled flag unchanged, for use with list filtering.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.common.domain.model.goal.Goal

/**
 * Predicate keeping only goals the user has selected in the filter.
 */
internal object EnabledGoalPredicate : (Goal) -> Boolean {
    override fun invoke(goal: Goal): Boolean {
        return goal.enabled
    }
}
