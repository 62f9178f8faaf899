package velrato.android.features.devices.domain.model.pulse

import javax.inject.Inject

/**
 * Controller of the Neo Health Pulse chest band. The band measures through the standard Bluetooth
 * heart rate service, so its heart rate sessions run on the open Bluetooth controller; callers
 * only hold this one.
 */
class NeoHealthPulseController @Inject constructor()
