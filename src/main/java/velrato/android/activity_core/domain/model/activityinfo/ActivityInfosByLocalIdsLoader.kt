/*
 * Turns local activity ids into ActivityInfo objects. It loads the activities first, then starts
 * the definition loader and, if asked, the instruction loader as async jobs on the caller's scope.
 * The two loaders write into atomic references created here, and those references are read only
 * after every job has been awaited. Each activity is then paired with the definition whose remote
 * id it names.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.atomic.AtomicReference

/**
 * Loads the activities with the given local ids together with their definitions and,
 * when requested, the instructions of those definitions.
 *
 * @see ActivityInfo
 */
internal class ActivityInfosByLocalIdsLoader(
    private val repository: ActivityInfoRepository,
    private val localIds: List<Long>,
    private val withInstructions: Boolean,
) : suspend (CoroutineScope) -> List<ActivityInfo> {

    /**
     * Runs the definition lookup and, when asked, the instruction lookup in parallel on the given
     * scope, then joins them onto the activities.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ActivityInfo> {
        // Holds the loaded activities, whose order is also the order of the result; three
        // activities pointing at definitions 7, 7 and 9 give the ids [7, 9] below.
        val activitiesDeferred = repository.activityRepository.findByLocalIdsAsync(localIds)
        // Definitions are fetched once per distinct remote id, so activities sharing a definition
        // cause one lookup, not several.
        val definitionRemoteIds = activitiesDeferred.map { it.definitionRemoteId }.distinct()

        // Typed as Deferred<Any?> so that both loaders' Unit jobs fit in one list for awaitAll.
        val jobs = ArrayList<Deferred<Any?>>()
        // Starts empty and is overwritten by ActivityDefinitionsLoader; a read before awaitAll
        // could still see the empty list.
        val definitionsRef = AtomicReference<List<ActivityDefinition>?>(emptyList())
        // Stays empty when withInstructions is false, because then no loader is started to fill
        // it.
        val instructionsRef = AtomicReference<List<ActivityInstruction>?>(emptyList())
        jobs.add(
            scope.async(
                block = ActivityDefinitionsLoader(definitionsRef, repository, definitionRemoteIds)
            )
        )
        if (withInstructions) {
            jobs.add(
                scope.async(
                    block = ActivityInstructionsLoader(instructionsRef, repository, definitionRemoteIds)
                )
            )
        }
        // Both refs must be filled before they are read below, so every job has to finish first.
        jobs.awaitAll()

        if (withInstructions) {
            // Instructions are attached only when they were loaded; otherwise the definitions keep
            // their current instructions.
            definitionsRef.get()!!.forEach { definition ->
                definition.instructions = instructionsRef.get()!!.filter { it.localId == definition.remoteId }
            }
        }

        // Result order follows the loaded activities. An activity whose definition was not found
        // makes first throw NoSuchElementException.
        return activitiesDeferred.map { activity ->
            ActivityInfo(
                activity,
                definitionsRef.get()!!.first { it.remoteId == activity.definitionRemoteId },
            )
        }
    }
}
