package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay

/**
 * Decodes the two packets in which a band answers a day summary request (command 0x07); each band
 * model lays the values out its own way.
 */
abstract class ActivityForDayDecoder : DataPacketDecoder<ActivityForDay>()
