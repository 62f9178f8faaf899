/*
 * Gathers everything the history screen shows for one activity definition: the definition itself,
 * the graph points and the list rows. Work runs on the default dispatcher. It loads the definition
 * first and then the activities, and builds both presentations from the same activity list.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.model

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.extensions.await
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItem
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemCardio
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemStrength
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject

class ActivityHistoryRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var definitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityHistoryRepository: ActivityHistoryRepository

    class Result(
        val definition: ActivityDefinition,
        val graphItems: List<ActivityHistoryGraphItem>,
        val listItems: List<ActivityHistoryListItem>
    )

    suspend fun getListItems(activityDefinitionId: Long): Result = withContext(Dispatchers.Default) {
        val definition = definitionRepository.findByRemoteIdAsync(activityDefinitionId)
        val activities = activityHistoryRepository.getItems(activityDefinitionId)
        /**
         * The repository returns activities newest first, so the graph gets the list reversed to
         * run oldest to newest. The definition's cardio flag picks the graph item class.
         */
        val graphItems = if (definition.isCardio()) {
            activities.reversed().map { ActivityHistoryGraphItemCardio(it) }
        } else {
            activities.reversed().map { ActivityHistoryGraphItemStrength(it) }
        }
        /**
         * List rows keep the repository's newest-first order.
         */
        val listItems = activities.map { ActivityHistoryListItem(it) }

        return@withContext Result(definition, graphItems, listItems)
    }

}
