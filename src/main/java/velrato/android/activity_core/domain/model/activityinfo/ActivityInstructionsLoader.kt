/*
 * Async block that fetches the instructions of the given activity definitions and hands them back
 * through a shared atomic reference, which the caller reads after awaiting.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/** Loads the activity instructions for [ids] into [instructions]. */
internal class ActivityInstructionsLoader(
        val instructions: AtomicReference<List<ActivityInstruction>?>,
        val repository: ActivityInfoRepository,
        val ids: List<Long>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Stores the loaded list in the shared reference so the caller can read it once both loads
     * have finished.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The ids are the definition remote ids chosen by the caller; set overwrites the initial
        // empty list.
        instructions.set(repository.activityInstructionRepository.findByActivityDefinitionsAsync(ids))
    }
}
