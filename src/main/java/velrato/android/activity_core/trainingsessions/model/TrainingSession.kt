/*
 * Models a syncable training session and derives its duration: completion time minus start time
 * minus closed pauses when both timestamps exist, otherwise the span of the heart-rate samples,
 * otherwise zero. Completing a session stamps the completion time and goes through markUpdated,
 * which refreshes the update time and sets the dirty flag.
 */
package velrato.android.activity_core.trainingsessions.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityheartratesession.HeartRateJsonParser
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import java.util.Date
import kotlin.math.max

data class TrainingSession(
    val guid: String,
    val userId: Int,
    var performDate: Date,
    var heartRateSession: String?,
    var timestampHrStarted: Timestamp?,
    val timestampCreated: Timestamp,
    val timestampStarted: Timestamp?,
    var timestampUpdated: Timestamp,
    var timestampDeleted: Timestamp?,
    var timestampCompleted: Timestamp?,
    var dirty: Boolean,
    var trainingSessionActivities: MutableList<TrainingSessionActivity>?,
    var activityInstances: List<Activity>?,
    var gpsStartPoint: String?,
    var gpsRelativePath: String?,
    val pauses: String?,
) : SyncableObject() {
    val duration: Long
        get() {
            val heartRates =
                HeartRateJsonParser().parseSamples(timestampStarted, heartRateSession)

            if (timestampStarted != null && timestampCompleted != null) {
                // Pauses with no end are skipped; e.g. start 1000, completed 1600 and one closed
                // pause of 100 give 500.
                val totalPause = TrainingSessionPausesJsonParser.parsePauses(pauses)
                    .filter { it.pauseEnd != null }
                    .sumOf { it.pauseEnd!! - it.pauseStart }

                // Clamped so pauses longer than the session give 0 rather than a negative
                // duration.
                return max(
                    0L,
                    timestampCompleted!!.toEpochSeconds() - timestampStarted.toEpochSeconds() - totalPause
                )
            } else if (heartRates.isNotEmpty()) {
                // Fallback span between the first and last parsed sample, with no pauses
                // subtracted.
                val duration =
                    heartRates.last().timestamp.toEpochSeconds() - heartRates.first().timestamp.toEpochSeconds()
                return duration
            }

            return 0
        }

    fun markCompleted() {
        // Sessions dated after today are left unmarked.
        if (performDate.before(Timestamp.Factory.now().endOfDay().toDate())) {
            timestampCompleted = Timestamp.Factory.now()
            markUpdated()
        }
    }

    fun markUpdated() {
        this.timestampUpdated = Timestamp.Factory.now()
        this.dirty = true
    }

    fun isCompleted(): Boolean {
        // A null or non-positive completion time counts as not completed.
        return (timestampCompleted?.toMillis() ?: 0L) > 0L
    }

    companion object Factory
}
