/*
 * Pairs each constant with a lowercase snake_case string in value; for example,
 * BLUETOOTH_DISCONNECTED with bluetooth_disconnected.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

/**
 * The status updates sent to the heart-rate service for a connection, by their wire value.
 */
enum class HeartRateStatus(val value: String) {
    DISCONNECTED("disconnected"),
    BLUETOOTH_DISCONNECTED("bluetooth_disconnected"),
    TRAINING_FINISHED("training_finished")
}
