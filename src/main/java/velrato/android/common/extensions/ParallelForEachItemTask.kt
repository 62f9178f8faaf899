/*
 * Binds one item to the action so the pair matches the CoroutineScope receiver signature that
 * async expects for its block.
 */
package velrato.android.common.extensions

import kotlinx.coroutines.CoroutineScope

/** Calls the suspending [block] with the given [item]. */
internal class ParallelForEachItemTask<T>(
    private val block: suspend (T) -> Unit,
    private val item: T,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope receiver is ignored. Only item is passed to block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The item was fixed when the task was built, so each async child works on its own item.
        block(item)
    }
}
