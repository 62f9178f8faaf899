/*
 * Holds two injected inputs for a profile packet in lateinit fields, which throw if read before
 * injection has run; no method here builds a packet.
 */
package velrato.android.features.devices.domain.model.onyx.request.write

import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import javax.inject.Inject

/**
 * What a user profile packet for the Onyx scale is made from: the user's weight unit system and
 * the scale, which holds the user's activity level.
 */
class NeoHealthOnyxUserProfilePacketFactory @Inject constructor() {
    @Inject
    lateinit var weightUnitSystem: WeightUnitSystem

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx
}
