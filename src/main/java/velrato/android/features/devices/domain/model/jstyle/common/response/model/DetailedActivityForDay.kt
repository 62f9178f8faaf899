/*
 * Sleep minutes before and from 6 PM for one day. The constructor rejects a missing or
 * non-positive timestamp.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.common.data.unit.Timestamp
import org.jetbrains.annotations.NonNls
import java.util.Locale

class DetailedActivityForDay(
    val sleepTillSixPm: Int,
    val sleepFromSixPm: Int,
    val timestamp: Timestamp?
) : Comparable<DetailedActivityForDay> {

    init {
        // A failure throws IllegalArgumentException with "Invalid timestamp". Once construction
        // succeeds, the later !! uses cannot hit null.
        require(timestamp != null && timestamp.toEpochSeconds() > 0L) {
            "Invalid timestamp"
        }
    }

    /**
     * Equal timestamps give -1, so this never reports equality.
     */
    override fun compareTo(other: DetailedActivityForDay): Int {
        return if (timestamp!!.toMillis() > other.timestamp!!.toMillis()) 1 else -1
    }

    @NonNls
    override fun toString(): String {
        return String.format(
            Locale.ENGLISH,
            "Date: %s | SleepTill6PM: %d | SleepFrom6PM: %d",
            timestamp!!.toDate().toString(),
            sleepTillSixPm,
            sleepFromSixPm
        )
    }
}
