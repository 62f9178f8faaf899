/*
 * Turns one Google Fit aggregation bucket into a single app Activity, or null. fromBucket walks
 * every data point in the bucket's data sets: the activity-summary point builds the Activity,
 * while distance, step and calorie points only fill local variables. Those values are written onto
 * the Activity after the loop, so the result does not depend on which point is read first.
 * Distance is stored only when the mapped activity definition tracks distance, in km or miles
 * according to the user's length unit system, and speed is then recalculated. A final range check
 * drops activities with implausible calories, distance or speed.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.Field

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.unitsystem.LengthUnitSystem
import velrato.android.logging.Logger

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * The collaborators below are lateinit and set by field injection, so calling fromBucket before
 * injection has finished throws on first access.
 */
class GoogleFitActivityMapper @Inject constructor() : Mapper() {

    @Inject lateinit var distanceConverter: DistanceConverter
    @Inject lateinit var lengthUnitSystem: LengthUnitSystem
    @Inject lateinit var speedUnit: SpeedUnit
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var userDetails: UserDetails
    /**
     * Consulted only when a positive distance was read, to decide whether the mapped definition
     * records distance at all.
     */
    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    suspend fun fromBucket(bucket: Bucket): Activity? {
        // These locals collect values across all data points; each one is reassigned rather than
        // summed, so with several points of the same type the last one read wins.
        var activity: Activity? = null
        var distance = 0f
        var steps = 0
        var kcal = 0
        for (dataSet in bucket.dataSets) {
            dataSet.dataPoints.forEach { dataPoint ->
                when (dataPoint.dataType.name) {
                    "com.google.activity.summary" -> {
                        val googleFitActivityId = dataPoint.getValue(Field.FIELD_ACTIVITY).asInt()
                        // A Google Fit id not listed in GoogleFitActivityTypes maps to 0, which
                        // yields no Activity; a later summary point with an unmapped id also
                        // resets an earlier Activity to null.
                        val definitionId =
                            GoogleFitActivityTypes.values().firstOrNull { googleFitActivityToVirtuagymActivityType -> googleFitActivityToVirtuagymActivityType.googleFitId == googleFitActivityId
                            }?.virtuagymActDefId ?: 0
                        // The duration field is read in milliseconds and integer-divided to
                        // seconds, so 1,805,900 ms becomes 1805 s with the remainder dropped;
                        // plannedFor is the point's day at noon.
                        activity = if (definitionId == 0) null else Activity(
                            localId = null,
                            definitionRemoteId = definitionId.toLong(),
                            userId = userDetails.activeUserId,
                            restPeriodAfterExercise = null,
                            steps = null,
                            duration = Duration(
                                dataPoint.getValue(Field.FIELD_DURATION).asInt() / 1_000L,
                                TimeUnit.SECONDS
                            ),
                            isDone = true,
                            kcal = 0,
                            distance = Distance(0f, distanceUnit),
                            speed = Speed(0f, speedUnit),
                            planInstanceLocalId = null,
                            planInstanceRemoteId = null,
                            elraLorLocalId = null,
                            elraLorRemoteId = null,
                            planDayIndex = null,
                            order = 0,
                            plannedFor = Timestamp.Factory.fromMillis(
                                dataPoint.getTimestamp(TimeUnit.MILLISECONDS)
                            ).noon(),
                            modified = Timestamp.Factory.now(),
                            sets = emptyList(),
                            workoutNote = null,
                            personalNote = null,
                            remoteId = null,
                            externalActivityId = googleFitActivityId.toString(),
                            externalOrigin = ExternalOrigin.GOOGLE_FIT,
                            linkedToNextInOrder = false,
                            clientId = UUID.randomUUID().toString(),
                            eventId = null,
                            originalActivityInstanceId = null,
                            dirty = true,
                            deleted = false,
                            rpe = null,
                            deviceId = null,
                            setType = SetType.REPS // Should default to reps opposed to sets
                        )
                    }
                    "com.google.distance.delta" -> {
                        // Meters to kilometers
                        distance = dataPoint.dataSource.dataType.fields.firstOrNull { it.name == "distance" }?.let { distanceField ->
                            val distanceValue = dataPoint.getValue(distanceField)
                            // The value is read in meters and divided by 1000, so 5230 m becomes
                            // 5.23 km. A data type with no field named distance gives 0, and
                            // distance is then skipped entirely.
                            distanceValue.asFloat() / 1_000
                        } ?: 0f
                    }
                    "com.google.step_count.delta" -> {
                        // If the point's data type has no field named steps, the count becomes 0.
                        steps = dataPoint.dataSource.dataType.fields.firstOrNull { it.name == "steps" }?.let { stepsField ->
                            dataPoint.getValue(stepsField).asInt()
                        } ?: 0
                    }
                    "com.google.calories.expended" -> {
                        kcal = dataPoint.dataSource.dataType.fields.firstOrNull { it.name == "calories" }?.let { caloriesField ->
                            val calorieValue = dataPoint.getValue(
                                caloriesField
                            )
                            // Calories are rounded to the nearest whole number, so 312.6 becomes
                            // 313.
                            calorieValue.asFloat().roundToInt()
                        } ?: 0
                    }
                }
            }
        }

        // With no mapped summary point, activity is null and the function returns null. Otherwise
        // apply writes the collected steps and kcal onto the Activity.
        return activity?.apply {
            this.steps = steps
            markModified()
            this.kcal = kcal

            if (distance > 0f) {
                // This call suspends while the definition loads. If the definition is missing or
                // lacks hasDistance, distance and speed keep their zero defaults.
                activityDefinitionRepository.findByRemoteIdAsync(definitionRemoteId)
                    ?.takeIf { activityDefinition ->
                        activityDefinition.hasDistance
                    }?.run {
                        if (lengthUnitSystem.isMetric()) {
                            this@apply.distance = Distance(distance, DistanceUnit.KM)
                        } else {
                            // For non-metric users the km value is converted to miles, so the
                            // stored number matches its unit.
                            this@apply.distance = Distance(
                                distanceConverter.kmToMiles(distance),
                                DistanceUnit.MILES
                            )
                        }
                        // This runs only after the new distance is assigned, so the recalculated
                        // speed reflects it.
                        this@apply.recalculateSpeed()
                    }
            }

            // Safeguards against users that are fit beyond belief and data errors.
            val kcalLimit = 5000
            // The check compares distance.value in whatever unit was stored, so the limit means
            // 120 km for metric users and 120 miles otherwise.
            val distanceLimit = 120f
            val speedLimit = 80f

            val kcalInBounds = this.kcal <= kcalLimit
            // Speed is compared using its rounded value, not the raw one.
            val speedInBounds = speed.roundedValue <= speedLimit
            val distanceInBounds = this.distance.value <= distanceLimit

            val activityInBounds = kcalInBounds && distanceInBounds && speedInBounds
            // Out-of-range values are logged with the full activity so the data can be inspected;
            // the activity is then discarded.
            if (!activityInBounds) {
                val messageBuilder = StringBuilder()
                messageBuilder.append("Values: ")
                messageBuilder.append(duration.totalSeconds)
                messageBuilder.append(" seconds | ")
                messageBuilder.append(this.kcal)
                messageBuilder.append(" kcal | ")
                messageBuilder.append(this.distance.value)
                messageBuilder.append(" distance | ")
                messageBuilder.append(speed.roundedValue)
                messageBuilder.append(" speed")
                Logger.log("Activity: $this")
                Logger.log(messageBuilder.toString())
                Logger.recordMessage("Google Fit Activity Data Beyond Limit")
            }

            // Because apply is inline, this return exits fromBucket directly. An activity that
            // fails any one of the three limits is returned as null.
            return if (activityInBounds) this else null
        }
    }
}
