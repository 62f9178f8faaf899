/*
 * Holds one club event as read-only values: its ids, start and end times, deleted flag and edit
 * time.
 */
package velrato.android.virtuagym.domain.model.clubevent

import velrato.android.common.data.unit.Timestamp

class ClubEvent(
        val eventId: String,
        val clubId: Long,
        val userId: Long,
        val activityId: Long,
        val start: Timestamp,
        val end: Timestamp,
        val deleted: Boolean,
        val timestampEdit: Timestamp)
