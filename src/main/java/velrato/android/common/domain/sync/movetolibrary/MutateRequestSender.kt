/*
 * Each invocation makes exactly one call of the wrapped function with the same object, and
 * suspends until that call returns or throws.
 */
package velrato.android.common.domain.sync.movetolibrary

/**
 * Adapts a suspend function that returns a value into one returning Unit, so it fits where a
 * (SyncableObject) -> Unit is expected.
 */
internal class MutateRequestSender(
    private val sendSingleMutateRequest: suspend (SyncableObject) -> Any?,
) : suspend (SyncableObject) -> Unit {

    override suspend fun invoke(possiblySyncedData: SyncableObject) {
        // The result of the request is dropped on purpose; only its completion or thrown exception
        // reaches the caller.
        sendSingleMutateRequest(possiblySyncedData)
    }
}
