/*
 * Wraps a suspend action as a function of a CoroutineScope, so it can be launched to react to each
 * connected signal from NeoHealthOnyxMeasurementBus.
 */
package velrato.android.features.devices.domain.model.onyx.model

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [action] for every signal received on the connected channel.
 */
internal class OnyxConnectedSubscriber(
    private val action: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loops until the channel is closed or the coroutine is cancelled; the received value itself
     * is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        for (value in NeoHealthOnyxMeasurementBus.connectedChannel) {
            // Each action finishes before the next value is taken from the channel.
            action()
        }
    }
}
