/*
 * Adapts a parameterless suspend function to the suspend (CoroutineScope) -> Unit shape, so it can
 * be passed where a block taking a scope is expected.
 */
package velrato.android.activity_core.trainingsessions.sync

import kotlinx.coroutines.CoroutineScope

internal class SuspendFunctionRunner(
    private val function: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; the wrapped function runs inside runBlocking's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception the function throws reaches the caller unchanged.
        function()
    }
}
