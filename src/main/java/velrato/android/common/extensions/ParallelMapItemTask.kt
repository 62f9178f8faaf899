package velrato.android.common.extensions

import kotlinx.coroutines.CoroutineScope

/**
 * Applies [transform] to a single item; used as the body of one parallel task.
 */
internal class ParallelMapItemTask<T, R>(
    private val transform: suspend (T) -> R,
    private val item: T
) : suspend (CoroutineScope) -> R {

    /**
     * The scope is ignored; the result may be null, and any filtering of nulls happens outside
     * this body.
     */
    override suspend fun invoke(scope: CoroutineScope): R = transform(item)
}
