/*
 * Loads one activity's history after a view is bound and hands it to that view. bindView stores
 * the view. It then starts a coroutine in the inherited scope that fetches data by the view's
 * activityId. The graph items, list items and definition are pushed to the view in that order.
 * Both interactors are field-injected and must be set before bindView runs.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.presenter

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryRetrieveInteractor
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItem
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItem
import kotlinx.coroutines.launch
import javax.inject.Inject

class ActivityHistoryPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var retrieveInteractor: ActivityHistoryRetrieveInteractor
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only by bindView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: View

    interface View {
        val activityId: Long

        fun showActivityDefinition(definition: ActivityDefinition)
        fun showListItems(definition: ActivityDefinition, listItems: List<ActivityHistoryListItem>)
        fun showGraphItems(definition: ActivityDefinition, graphItems: List<ActivityHistoryGraphItem>)
    }

    fun bindView(view: View) {
        this.view = view

        // The view field is read again when the result arrives, so a later bindView redirects the
        // output.
        scope.launch {
            val result = retrieveInteractor.getListItems(this@ActivityHistoryPresenter.view.activityId)

            this@ActivityHistoryPresenter.view.showGraphItems(result.definition, result.graphItems)
            this@ActivityHistoryPresenter.view.showListItems(result.definition, result.listItems)
            this@ActivityHistoryPresenter.view.showActivityDefinition(result.definition)
        }
    }
}
