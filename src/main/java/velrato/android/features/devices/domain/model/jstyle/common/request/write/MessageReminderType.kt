package velrato.android.features.devices.domain.model.jstyle.common.request.write

/**
 * The kinds of message the band can show. A message is sent in two packets; each packet carries
 * the id for its part (first or second).
 */
enum class MessageReminderType(val firstId: Byte, val secondId: Byte) {
    CALL(0x00, 0x10),
    WHATSAPP(0x09, 0x19)
}
