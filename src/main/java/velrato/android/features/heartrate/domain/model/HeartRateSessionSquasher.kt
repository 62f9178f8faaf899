/*
 * Shrinks a recorded heart rate list through the shared ListSquasher, with maxCount set to 200,
 * and turns each merged group into one reading at the group's timestamp. squash stores the list's
 * peak before delegating, and merge reads it, so a group holding the peak keeps it while other
 * groups take their rounded mean.
 */
package velrato.android.features.heartrate.domain.model

import velrato.android.common.data.ListSquasher
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject
import kotlin.math.roundToInt

class HeartRateSessionSquasher @Inject constructor() : ListSquasher<HeartRate>() {
    private var peakValue: Int = 0

    override fun getTimestamp(item: HeartRate): Timestamp {
        return item.timestamp
    }

    override fun merge(timestamp: Timestamp, list: ArrayList<HeartRate>): HeartRate {
        // Keep the session peak when a merged group contains it.
        // Otherwise peaks are smoothed out by averages.
        val maxValue = if (list.any { it.value == peakValue }) {
            peakValue
        } else {
            // Without the peak, 120, 130 and 131 average to 127; if 150 were the peak and in the
            // group, the group would report 150.
            list.map { it.value }.average().roundToInt()
        }
        return HeartRate(
                value = maxValue,
                timestamp = timestamp
        )
    }

    override fun squash(items: List<HeartRate>): ArrayList<HeartRate> {
        // maxOf throws on an empty list, and the stored peak is instance state read by merge
        // during the same squash call.
        peakValue = items.maxOf { it.value }
        @Suppress("UNCHECKED_CAST")
        return super.squash(items) as ArrayList<HeartRate>
    }

    override val maxCount: Int get() {
        return 200
    }
}
