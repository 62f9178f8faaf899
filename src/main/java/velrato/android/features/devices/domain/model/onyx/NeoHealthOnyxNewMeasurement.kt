package velrato.android.features.devices.domain.model.onyx

/**
 * The raw bytes of one measurement notification of a NeoHealth Onyx scale, decoded later by the
 * measurement screen.
 */
class NeoHealthOnyxNewMeasurement(val bytes: ByteArray)
