/*
 * Models a GPS-tracked activity diary row whose uniqueId is parsed from its path URL.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint

class DiaryGpsPathActivityItem(
    val isActive: Boolean, override val timestamp: Timestamp, val name: String?,
    val activityId: Long, val gpsPathUrl: String?,
    override val isDone: Boolean, val hasHeartRate: Boolean,
    val trainingSessionCardioGpsPath: List<GpsPathPoint>, val isTrainingSessionCardio: Boolean
) : DiaryDayItem, DoableDiaryItem {
    override var isFullGrid: Boolean = true

    override val viewType: Int
        get() = DiaryViewType.GPS_PATH

    /**
     * Keeps only the digits of gpsPathUrl, drops the first ten and parses the rest, so the digits
     * "123456789012345" give 12345. A null URL, ten or fewer digits, or a remainder that overflows
     * Long all fall back to the row type value.
     */
    override val uniqueId: Long
        get() {
            try {
                val idString = gpsPathUrl?.filter { it.isDigit() }
                idString?.substring(10)?.toLong()?.let {
                    return it
                }
                return viewType.toLong()
            } catch (exception: Throwable) {
                return viewType.toLong()
            }
        }

    override var isNewAdded = false

    override fun clearNewAdded() {
        isNewAdded = false
    }
}
