/*
 * Assembles the seven-byte packet once, in the constructor: the command byte, five profile bytes,
 * then the checksum.
 */
package velrato.android.features.devices.domain.model.onyx.request.write

/**
 * The user profile the Onyx scale needs to work out body composition: gender (1 male, 2 female),
 * activity level, height in cm, age in years and weight unit (1 kg, 2 lb). The packet starts with
 * the profile command 0xFE and ends with the XOR of the profile bytes as checksum.
 */
class NeoHealthOnyxUserProfilePacket(gender: Int, activityLevel: Int, heightCm: Int, age: Int, unit: Int) {

    val bytes: ByteArray

    init {
        // toByte keeps only the low eight bits, so a height of 300 would go out as 44.
        val profile = byteArrayOf(gender.toByte(), activityLevel.toByte(), heightCm.toByte(), age.toByte(), unit.toByte())
        // The command byte is outside the checksum: the profile 1, 2, 180, 30, 1 gives 168.
        val checksum = profile.fold(0) { acc, byte -> acc xor (byte.toInt() and 0xFF) }
        bytes = byteArrayOf(PROFILE_COMMAND) + profile + checksum.toByte()
    }

    companion object {
        private const val PROFILE_COMMAND = 0xFE.toByte()
    }
}
