/*
 * Bundles a scan outcome: two integer codes, the raw text if any, and an optional measurement.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement

class QrJsonScanResult(
    val type: Int,
    val resultCode: Int,
    val rawContent: String?,
    val measurement: NeoHealthOnyxMeasurement?
)
