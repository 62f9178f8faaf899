/*
 * Folds a list of detailed-activity packets into one DetailedActivityForDay. It takes the date
 * from the first packet that carries one and adds 15 sleep minutes for each qualifying packet to
 * either the before-6-PM or the from-6-PM total.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import velrato.android.libraries.bluetooth.model.Packet
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class DetailedActivityForDayDecoder @Inject constructor() : DataPacketDecoder<DetailedActivityForDay>() {

    companion object {

        // Every valid sleep entry counts as a quarter of an hour; entries from quarter 72 on are after 6 PM.
        fun parsePackets(packets: ArrayList<Packet>): DetailedActivityForDay {
            var sleepTillSixPm = 0
            var sleepFromSixPm = 0
            var timestamp: Timestamp? = null
            for (packet in packets) {
                val data: ByteArray = packet.bytes
                val requestType: Byte = data[0]

                // Bytes 2 to 4 are the BCD year offset from 2000, the month and the day. The month
                // is shifted down by one because Calendar months start at 0, so 0x03 becomes 2.
                var year = DataPacketDecoder.bcdToDecimal(data[2])
                val month = DataPacketDecoder.bcdToDecimal(data[3]) - 1
                val day = DataPacketDecoder.bcdToDecimal(data[4])
                // All-zero date bytes give year 0, month -1 and day 0, which fail this test and
                // leave the timestamp unset.
                if (year + 2000 != 2000 || month > 0 || day > 0) {
                    year += 2000

                    // Only the first dated packet sets the timestamp. The calendar keeps the
                    // current time of day.
                    if (timestamp == null) {
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, year)
                        calendar.set(Calendar.MONTH, month)
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        timestamp = Timestamp.fromCalendar(calendar)
                    }
                }

                // The byte is signed, so values of 128 or more read as negative and count as
                // before 6 PM.
                val quarterOfHour = data[5]
                var validAllEntry = true
                if (data[6] != 0xFF.toByte()) {
                    validAllEntry = false
                }

                // Only request type 0x43 with byte 6 equal to 0xFF adds minutes.
                if (requestType == 0x43.toByte() && validAllEntry) {
                    if (quarterOfHour >= 72) {
                        sleepFromSixPm += 15
                    } else {
                        sleepTillSixPm += 15
                    }
                }
            }
            // If no packet carried a date, including an empty list, the timestamp is null and the
            // DetailedActivityForDay constructor throws IllegalArgumentException.
            return DetailedActivityForDay(sleepTillSixPm, sleepFromSixPm, timestamp)
        }
    }
}
