/*
 * Feeds every heart-rate session state emitted by the shared Bluetooth service into a
 * HeartRateSessionCollector bound to the controls presenter.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the shared session state for as long as the launching scope lives; collection only ends
 * when that scope is cancelled.
 */
internal class ActivityPlayerHeartRateSessionSubscriber(
    private val presenter: ActivityPlayerControlsPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // One collector is created per invocation, so invoking this twice starts two independent
        // collections.
        BluetoothDeviceHeartRateSessionService
            .sessionState
            .collect(HeartRateSessionCollector(presenter))
    }
}
