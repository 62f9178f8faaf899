/*
 * Holds one video workout entry for the diary overview list as a `DiaryDayItem` and
 * `DoableDiaryItem`, and it is `Serializable`. Its identity for the list comes from
 * `videoActivityLocalId`. Value equality and hashing also cover the two mutable flags `isFullGrid`
 * and `isNewAdded`, so flipping either one changes how the item compares.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import java.io.Serializable

class DiaryVideoWorkoutItem(
    val contentType: VideoWorkoutContentType,
    val hasMenuActions: Boolean,
    override val timestamp: Timestamp,
    val thumbUrl: String?,
    val name: String,
    override val isDone: Boolean,
    val calories: Int,
    val duration: Duration,
    val videoId: Long,
    val videoActivityLocalId: Long,
    val hasHeartRateSession: Boolean,
) : DiaryDayItem, DoableDiaryItem, Serializable {

    /**
     * Items that share a `videoActivityLocalId` share this id even when their other fields differ.
     */
    override val uniqueId: Long
        get() = videoActivityLocalId

    /**
     * Starts true and can be reassigned from outside; it takes part in `equals` and `hashCode`.
     */
    override var isFullGrid: Boolean = true
    override val viewType: Int get() = DiaryViewType.DIARY_ENTRY_VIDEO_WORKOUT
    override var isNewAdded = false
    /**
     * Because `isNewAdded` is hashed, clearing it while the item sits in a hash-based set or map
     * key leaves it under a stale hash.
     */
    override fun clearNewAdded() {
        isNewAdded = false
    }

    /**
     * Compares every constructor value plus both mutable flags; `uniqueId` needs no separate check
     * since it is `videoActivityLocalId`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryVideoWorkoutItem) return false

        return contentType == other.contentType &&
                hasMenuActions == other.hasMenuActions &&
                timestamp == other.timestamp &&
                thumbUrl == other.thumbUrl &&
                name == other.name &&
                isDone == other.isDone &&
                calories == other.calories &&
                duration == other.duration &&
                videoId == other.videoId &&
                videoActivityLocalId == other.videoActivityLocalId &&
                isFullGrid == other.isFullGrid &&
                isNewAdded == other.isNewAdded &&
                hasHeartRateSession == other.hasHeartRateSession
    }

    // Booleans hash as 1 or 0
    override fun hashCode(): Int {
        // Must use exactly the fields `equals` uses, so equal items hash alike; a null `thumbUrl`
        // contributes 0, and the Int arithmetic may wrap without harm.
        var result = contentType.hashCode()
        result = 31 * result + (if (hasMenuActions) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isDone) 1 else 0)
        result = 31 * result + calories
        result = 31 * result + duration.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + videoActivityLocalId.hashCode()
        result = 31 * result + (if (isFullGrid) 1 else 0)
        result = 31 * result + (if (isNewAdded) 1 else 0)
        result = 31 * result + (if (hasHeartRateSession) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Prints the same fields that `equals` compares.
        return "DiaryVideoWorkoutItem(contentType=$contentType, hasMenuActions=$hasMenuActions, timestamp=$timestamp, thumbUrl=$thumbUrl, name=$name, isDone=$isDone, calories=$calories, duration=$duration, videoId=$videoId, videoActivityLocalId=$videoActivityLocalId, isFullGrid=$isFullGrid, isNewAdded=$isNewAdded, hasHeartRateSession=$hasHeartRateSession)"
    }
}
