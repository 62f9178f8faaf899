/*
 * Async block that fetches the activity definitions for the given remote ids and hands them back
 * through a shared atomic reference rather than a return value.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/** Loads the activity definitions for [ids] into [definitions]. */
internal class ActivityDefinitionsLoader(
        val definitions: AtomicReference<List<ActivityDefinition>?>,
        val repository: ActivityInfoRepository,
        val ids: List<Long>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Stores the loaded list in the shared reference so the caller can read it after this block
     * completes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // set replaces whatever the reference held before, such as the caller's initial empty
        // list.
        definitions.set(repository.activityDefinitionRepository.findAllByRemoteIdAsync(ids))
    }
}
