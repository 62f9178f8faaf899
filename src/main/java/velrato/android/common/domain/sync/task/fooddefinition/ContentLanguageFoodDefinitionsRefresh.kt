/*
 * A suspend block with a CoroutineScope parameter, so it can be passed directly as a coroutine
 * body; it holds one food definition sync task and reads that task's requester.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block bound to the task that uses its requester for the new content language.
 */
internal class ContentLanguageFoodDefinitionsRefresh(
    private val task: FoodDefinitionSyncTask
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        task.requester.run { TODO() }
    }
}
