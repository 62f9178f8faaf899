/*
 * Turns the two 0x07 packets of one day into an ActivityForDay by reading fixed offsets into a
 * builder.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DataPacketDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDayBuilder

/**
 * Both packets start with 0x07, the day index (days ago) and the BCD date (year after 2000, month,
 * day). The first then holds steps, running steps and calories (hundredths of a kcal), the second
 * the distance (hundredths of a km) and the active minutes, each big-endian.
 */
class NeoHealthGoActivityForDayDecoder : ActivityForDayDecoder() {

    override fun decode(vararg packets: ByteArray): ActivityForDay? {
        // Returns null with fewer than two packets; any packets after the second are ignored.
        if (packets.size < 2) {
            return null
        }
        val first = packets[0]
        val second = packets[1]
        val builder = ActivityForDayBuilder()
        // The mask keeps day indexes from 128 to 255 positive.
        builder.daysAgo = first[1].toInt() and 0xFF
        builder.year = 2000 + bcdToDecimal(first[2])
        // The builder takes a zero-based month, so month 12 becomes 11.
        builder.month = bcdToDecimal(first[3]) - 1
        builder.day = bcdToDecimal(first[4])
        builder.totalSteps = DataPacketDecoder.readUnsigned24(5, first)
        // Integer division drops the fraction: 12345 hundredths gives 123 kcal.
        builder.calories = DataPacketDecoder.readUnsigned24(11, first) / 100
        // Float division keeps the fraction: 523 gives 5.23 km.
        builder.distanceKm = DataPacketDecoder.readUnsigned24(5, second) / 100f
        // Bytes 8 and 9 are read as one big-endian value: 0x01 and 0x2C give 256 + 44 = 300
        // minutes.
        builder.durationMinutes = ((second[8].toInt() and 0xFF) shl 8) + (second[9].toInt() and 0xFF)
        return ActivityForDay(builder)
    }
}
