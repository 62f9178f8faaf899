/*
 * Loads goals through the injected interactor inside the presenter's coroutine scope and keeps
 * only the enabled ones. It wraps them as intake items and pushes them to the view, or asks the
 * view for its empty state. The interactor is field-injected, so it must be set before
 * loadGoalItems is called. The latest item list is kept in items.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter

import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.await
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import kotlinx.coroutines.launch
import javax.inject.Inject

class GoalIntakePresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    var view: View? = null
    var items: List<GoalIntakeItem> = listOf()

    fun loadGoalItems(view: View) {
        // Stored for other callers, but the coroutine below uses the parameter directly.
        this@GoalIntakePresenter.view = view
        scope.launch {
            val goals = goalRetrieveInteractor.getGoals().await()
                .filter { it.enabled }
            // An empty result, including one where every goal is disabled, leaves items unchanged.
            if (goals.isNotEmpty()) {
                items = goals
                    .mapIndexed { i, goal -> GoalIntakeItem(goal, i == 0) }
                view.showGoalItems(items)
            } else {
                view.showEmptyState()
            }
        }
    }

    interface View {
        fun showGoalItems(items: List<GoalIntakeItem>)
        fun showEmptyState()
    }
}
