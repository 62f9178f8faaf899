package velrato.android.features.devices.domain.model.onyx.model

import androidx.lifecycle.LifecycleCoroutineScope
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxNewMeasurement
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Channel is a producer-consumer pattern that can pass data by a sender and receiver
 * Consumers can receive the data in sequence through the channel from producers.
 */
class NeoHealthOnyxMeasurementBus @Inject constructor() {
  /** Hands a measurement of the Onyx scale to its subscriber. */
  fun sendMeasurement(measurement: NeoHealthOnyxNewMeasurement) {
      measurementChannel.trySend(measurement)
  }

  /** Hands a decoded measurement of the Onyx SE scale to its subscriber. */
  fun sendMeasurement(measurement: NeoHealthOnyxMeasurement) {
      seMeasurementChannel.trySend(measurement)
  }

  /**
   * Shared static channels: every subscriber in the process receives from these same instances.
   */
  companion object {
      @JvmField
      var measurementChannel = Channel<NeoHealthOnyxNewMeasurement>(Channel.UNLIMITED)
      @JvmField
      var seMeasurementChannel = Channel<NeoHealthOnyxMeasurement>(Channel.UNLIMITED)
      @JvmField
      var connectedChannel = Channel<Unit>()

      /**
       * Collects until the scope is cancelled or the channel is closed; with several subscribers,
       * each value reaches only one of them.
       */
      fun subscribeNeoHealthOnyxMeasurement(
          scope: LifecycleCoroutineScope,
          action: suspend (value: NeoHealthOnyxNewMeasurement) -> Unit
      ) {
          scope.launch {
              for (value in measurementChannel) {
                  // action runs in sequence, so a slow action delays receipt of later values.
                  action(value)
              }
          }
      }

      fun subscribeNeoHealthOnyxSeMeasurement(
          scope: LifecycleCoroutineScope,
          action: suspend (value: NeoHealthOnyxMeasurement) -> Unit
      ) {
          scope.launch {
              for (value in seMeasurementChannel) {
                  action(value)
              }
          }
      }
  }

}
