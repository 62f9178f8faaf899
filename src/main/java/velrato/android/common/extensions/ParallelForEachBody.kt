/*
 * The parallel for-each body given to a coroutine builder: one async child per array item, each
 * wrapping the action in a ParallelForEachItemTask, all started in the given scope.
 */
package velrato.android.common.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Starts [action] for every item concurrently within the given scope and waits until all of them are done.
 */
internal class ParallelForEachBody<T>(
    private val items: Array<T>,
    private val action: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * All tasks are started before any is awaited, so they run concurrently; awaitAll rethrows the
     * first failure, and an empty array returns at once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The awaited results are all Unit and are discarded.
        items
            .map { scope.async(block = ParallelForEachItemTask(action, it)) }
            .awaitAll()
    }
}
