/*
 * Sorts incoming band packets by their first byte and groups them by the day index in their second
 * byte. Summary halves wait in a map until their partner arrives, then are decoded and sent at
 * once. Detailed packets pile up per day until flush decodes and sends each day, then clears both
 * maps. Both maps are plain, unsynchronized collections.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DetailedActivityForDayDecoder
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Collects the band's answers: a day summary (0x07) comes in two packets and is sent on the bus
 * once both are in; the quarter-hour packets of a detailed day (0x43) are kept per day index until
 * [flush], when every requested packet has been answered.
 */
class PacketReceiver @Inject constructor() {

    @Inject
    lateinit var activityForDayDecoder: ActivityForDayDecoder

    @Inject
    lateinit var detailedActivityForDayDecoder: DetailedActivityForDayDecoder

    @Inject
    lateinit var jStyleServiceBus: JStyleServiceBus

    private val firstSummaryParts = HashMap<Byte, ByteArray>()
    /**
     * LinkedHashMap keeps first-arrival order, so flush sends the days in the order their first
     * packet came in.
     */
    private val detailedDayPackets = LinkedHashMap<Byte, ArrayList<Packet>>()

    fun onPacketReceived(packet: Packet) {
        val data = packet.bytes
        // A shorter packet has no day index to key on, so it is dropped.
        if (data.size < 2) {
            return
        }
        when (data[0]) {
            ACTIVITY_FOR_DAY -> {
                // Removing the stored half both finds it and clears it. For day index 2, the first
                // 0x07 packet is stored, the second is decoded together with it, and a third
                // starts a new pair.
                val first = firstSummaryParts.remove(data[1])
                if (first == null) {
                    firstSummaryParts[data[1]] = data
                } else {
                    // A null decode result sends nothing.
                    activityForDayDecoder.decode(first, data)?.let { jStyleServiceBus.sendActivityForDayReceived(it) }
                }
            }
            DETAILED_ACTIVITY_FOR_DAY -> detailedDayPackets.getOrPut(data[1]) { ArrayList() }.add(packet)
        }
    }

    fun flush() {
        for (packets in detailedDayPackets.values) {
            try {
                jStyleServiceBus.sendDetailedActivityForDayReceived(DetailedActivityForDayDecoder.parsePackets(packets))
            } catch (e: IllegalArgumentException) {
                // a day the band holds no dated entries for
                Logger.logWithTag("PacketReceiver : detailed day without date", null)
            }
        }
        // This also drops any unpaired summary half, so a pair never spans two flushes.
        detailedDayPackets.clear()
        firstSummaryParts.clear()
    }

    companion object {
        const val ACTIVITY_FOR_DAY: Byte = 0x07
        const val DETAILED_ACTIVITY_FOR_DAY: Byte = 0x43
    }
}
