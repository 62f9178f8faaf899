/*
 * Holds one performed activity with its metrics, sets, plan placement, external source and sync
 * flags, and is Serializable. Its mutating helpers change a field and then call markModified,
 * which stamps the modification time and sets dirty, so changes made through them mark the
 * activity as having local changes. Assigning the var properties directly skips that step.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.logging.Logger
import java.io.Serializable

/**
 * A domain representation of an activity being done (an activity instance).
 */
data class Activity(
    var localId: Long?,
    val remoteId: Long?,
    val definitionRemoteId: Long,
    val userId: Long?,
    var restPeriodAfterExercise: Int?,
    var steps: Int?,
    var duration: Duration,
    var isDone: Boolean,
    var kcal: Int,
    var speed: Speed,
    var distance: Distance,
    var planInstanceLocalId: Long?,
    var planInstanceRemoteId: Long?,
    val elraLorLocalId: Long?,
    val elraLorRemoteId: Long?,
    var planDayIndex: Int?,
    var order: Int,
    var plannedFor: Timestamp?,
    var modified: Timestamp,
    var sets: List<StrengthSet>,
    var setType: SetType,
    var workoutNote: String?,
    var personalNote: String?,

    // External services related fields.
    var externalActivityId: String?,
    var externalOrigin: ExternalOrigin?,
    var linkedToNextInOrder: Boolean,

    val clientId: String?,

    val eventId: String?,

    val originalActivityInstanceId: Long?,

    /** Indicates whether this activity instance has local changes. */
    var dirty: Boolean,

    /**
     * Indicates if this activity instance has been deleted by the user.
     */
    val deleted: Boolean,

    /** The rate of perceived exertion that occurred while performing this activity. */
    var rpe: ActivityRpe?,
    var deviceId: Int?
) : Serializable {

    /**
     * Both values are computed once at construction, so later changes to externalOrigin or sets do
     * not update them.
     */
    val hasExternalOrigin: Boolean = externalOrigin != null
    val hasDurationSets: Boolean = sets.any { it.weight.value > 0.0f }

    companion object

    fun updateDistance(value: Distance) {
        distance = value
        markModified()
    }

    fun updateDuration(value: Duration) {
        duration = value
        markModified()
    }

    fun updateKcal(value: Int) {
        kcal = value
        markModified()
    }

    /**
     * The new set type is also copied into every current set so the activity and its sets stay
     * consistent.
     */
    fun updateSetType(value: SetType) {
        setType = value
        for (set in sets) {
            set.setType = setType
        }
        markModified()
    }

    /**
     * An out-of-range position is recorded as an exception and yields null instead of throwing.
     */
    fun getSet(position: Int): StrengthSet? {
        try {
            return sets[position]
        } catch (e: IndexOutOfBoundsException) {
            Logger.recordException(e)
            return null
        }
    }

    fun markDone() {
        isDone = true
        markModified()
    }

    fun markModified() {
        modified = Timestamp.Factory.now()
        dirty = true
    }

    fun hasWorkoutNote(): Boolean {
        return !workoutNote.isNullOrEmpty()
    }

    /**
     * Speed is distance per hour in the distance's own value, keeping the old speed unit: 5 over
     * 1800 seconds gives 5 / 0.5 = 10. With zero duration or distance nothing changes and the
     * activity is not marked modified.
     */
    fun recalculateSpeed() {
        val seconds = duration.totalSeconds
        if (seconds > 0 && distance.value > 0) {
            val speedInKm = distance.value / (seconds / 3600.toFloat())
            speed = Speed(speedInKm, speed.unit)
            markModified()
        }
    }
}
