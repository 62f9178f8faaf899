/*
 * Decodes the scale's 16-byte measurement packet into weight, fat mass, fat-free mass, body water,
 * bone, visceral fat and daily calories, and builds the user profile packet sent to the scale. The
 * decoder's weightUnitSystem must be set before decode, because the weight's unit follows it. A
 * fresh decoder is built for each call, so no state carries between assertions. The same packet is
 * decoded under both unit systems, and a truncated copy must make decode throw.
 */
package velrato.android.features.devices.domain.model.onyx.response

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacket

/** The NeoHealth Onyx scale's wire format: the user profile sent to it and the measurement it sends back. */
class NeoHealthOnyxMeasurementResponseDecoderTest {

    /**
     * apply sets the unit system on the new decoder before it is returned, which is the order
     * decode relies on.
     */
    private fun decoder(system: WeightUnitSystem) =
        NeoHealthOnyxMeasurementResponseDecoder().apply { weightUnitSystem = system }

    /** Male, 180 cm, 75.0 kg, 20.0 % fat, 15.0 kg water, 5.0 % bone, visceral 9, BMR 1600. */
    private val packet = byteArrayOf(0, 0, 0x80.toByte(), 180.toByte(), 0x02, 0xEE.toByte(), 0x00, 0xC8.toByte(),
        150.toByte(), 0x00, 0x32, 9, 0x01, 0x2C, 0x06, 0x40)

    @Test
    fun aMeasurementPacketGivesWeightFatWaterBoneAndBasalRate() {
        val m = decoder(WeightUnitSystem.METRIC).decode(packet)

        assertEquals(75.0f, m.weight.amount, 1e-4f)
        assertEquals(WeightUnit.KG, m.weight.unit)
        // Fat mass is the fat percentage applied to the weight: 20 % of 75.0 kg is 15.0 kg.
        assertEquals(15.0f, m.fatMass.amount, 1e-4f)
        // Fat-free mass is weight minus fat mass: 75.0 - 15.0 = 60.0 kg.
        assertEquals(60.0f, m.fatFreeMass.amount, 1e-4f)
        // Body water comes back as a share of body weight, not in kilograms: 15.0 kg of 75.0 kg is
        // 20 %.
        assertEquals(20.0f, m.bodyWater, 1e-3f)
        // Worked: a 5.0 % reading times 0.65 gives 3.25.
        assertEquals(3.25f, m.boneMassPercentage, 1e-4f)     // a man of 178-185 cm: 65 % of the reading
        assertEquals(9, m.visceralFat)
        assertEquals(1600, m.dailyCalorieAdvice)
    }

    @Test
    fun anImperialUserGetsPoundsAndAShortPacketIsRefused() {
        // The packet bytes are the same as in the metric case; only the unit system changes the
        // reported unit.
        assertEquals(WeightUnit.LBS, decoder(WeightUnitSystem.IMPERIAL).decode(packet).weight.unit)
        // the measure screen drops a packet whose decoding throws
        runCatching { decoder(WeightUnitSystem.METRIC).decode(packet.copyOf(12)) }
            .onSuccess { throw AssertionError("a 12-byte packet was decoded") }
    }

    /**
     * The last byte is the XOR of the five fields after the leading byte: 2 ^ 1 ^ 0xB4 ^ 0x1E ^ 2
     * = 0xAB.
     */
    @Test
    fun theProfileSentToTheScaleEndsWithTheXorOfItsBytes() {
        // female (2), activity level 1, 180 cm, 30 years, pounds (2)
        assertArrayEquals(byteArrayOf(0xFE.toByte(), 2, 1, 180.toByte(), 30, 2, 0xAB.toByte()),
            NeoHealthOnyxUserProfilePacket(2, 1, 180, 30, 2).bytes)
    }
}
