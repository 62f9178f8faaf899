/*
 * Syncs Google Fit history into the activity store one day at a time. syncLast30Days checks the
 * enabled flag and fitness scopes, keeps a HistoryClient in a field, and works out the first day
 * to sync: the last synced day or today, never more than 30 days back. It then builds one Single
 * per day up to today, each running storeDataForDay. replaceGoogleFitActivitiesForDay handles a
 * day's read result: it maps buckets to activities, adds extra steps to the walking activity, logs
 * the raw data, applies the database changes on the IO dispatcher, and then moves the last-sync
 * timestamp. applyOrderForDay gives a day's new activities consecutive order values.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.Field

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.mapNotNullParallel
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.logging.Logger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import rx.Single
import rx.internal.util.ScalarSynchronousSingle

/**
 * Syncs Google Fit activities into the app.
 *
 * Each sync reads the Google Fit activities from the last synced day (at most 30 days back) up to today, and for
 * every day the stored Google Fit activities are replaced by the ones read from Google Fit.
 */
class GoogleFitActivityInteractor @Inject constructor() {

    companion object {
        /**
         * Seed value for every per-day Single, and the result when no sync runs.
         */
        const val defaultValue = 0
    }

    @Inject
    lateinit var googleFitClient: GoogleFitClient

    @Inject
    lateinit var googleFit: GoogleFit

    @Inject
    lateinit var googleFitActivityMapper: GoogleFitActivityMapper

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * Set only in syncLast30Days, before the per-day Singles are built; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var historyClient: HistoryClient

    fun storeDataForDay(day: Timestamp) {
        // runBlocking holds the calling thread until the day's import finishes; because this runs
        // inside a Single's map, the import happens when that Single is subscribed.
        runBlocking(block = GoogleFitDayHistoryImporter(this, day))
    }

    internal suspend fun applyOrderForDay(newActivities: List<Activity>): List<Activity> {
        // An empty list, or a first activity with no plannedFor, is returned unchanged; the first
        // activity's day is used to order every activity in the list.
        val firstActivity = newActivities.firstOrNull() ?: return newActivities
        val dayTimestamp = firstActivity.plannedFor ?: return newActivities
        var nextOrder = activityRepository.findNextOrderForDayAsync(
            userId = userDetails.activeUserId,
            timestamp = dayTimestamp
        )
        // Orders are consecutive from the repository's next free value, for example 5, 6 and 7 for
        // three activities when the next order is 5.
        newActivities.forEach {
            it.order = nextOrder
            it.markModified()
            nextOrder++
        }
        return newActivities
    }

    /**
     * Replaces the stored Google Fit activities of the given day by the activities in [result].
     */
    internal suspend fun replaceGoogleFitActivitiesForDay(date: Timestamp, result: GoogleFitReadResult) {
        // On a failed read nothing is stored and the last-sync timestamp stays unchanged, and
        // Google Fit is switched off so later syncs skip it.
        if (!result.status.isSuccess) {
            Logger.recordMessage("Google Fit activity sync error : " + result.status)
            googleFitClient.configureFitness()
            googleFit.googleFitEnabled = false
            return
        }

        // The repository result is narrowed defensively: anything that is not a list becomes
        // empty, and elements that are not Activity are dropped.
        val virtuagymDailyActivity = activityRepository.findByExternalOriginOnDay(
            userDetails.activeUserId.toInt(),
            date,
            ExternalOrigin.GOOGLE_FIT.technicalName
        ).let { found -> (found as? List<*>).orEmpty().filterIsInstance<Activity>() }

        // Buckets the mapper turns into null are dropped.
        val dailyActivities = result.buckets
            .mapNotNullParallel(GoogleFitBucketToActivityMapper(this))
            .toMutableList()

        // Only the first walking activity found receives the extra steps.
        val walkingActivity = dailyActivities.firstOrNull { it.definitionRemoteId == GoogleFitActivityTypes.ACTIVITY_WALKING.virtuagymActDefId.toLong() }
        if (walkingActivity != null) {
            // In each bucket the flag and the steps are overwritten by every data point, so only
            // the last summary point's type and the last step-count point count; a bucket adds its
            // steps only when that type is 0, 3 or 4. For example, buckets (type 3, 1200 steps)
            // and (type 7, 800 steps) give 1200.
            val extraSteps = result.buckets.fold(0) { acc, bucket ->
                var hasActivitySummary = false
                var steps = 0
                for (dataSet in bucket.dataSets) {
                    if ("com.google.activity.summary" == dataSet.dataType.name) {
                        for (dataPoint in dataSet.dataPoints) {
                            val activityType = dataPoint.getValue(Field.FIELD_ACTIVITY).asInt()
                            hasActivitySummary = listOf(0, 3, 4).contains(activityType)
                        }
                    }

                    if ("com.google.step_count.delta" == dataSet.dataType.name) {
                        for (dataPoint in dataSet.dataPoints) {
                            steps = dataPoint.getValue(Field.FIELD_STEPS).asInt()
                        }
                    }
                }
                acc + if (!hasActivitySummary) 0 else {
                    steps
                }
            }

            // Missing steps count as 0, so 4000 stored steps plus 1200 extra become 5200.
            val oldSteps = walkingActivity.steps ?: 0
            val newSteps = extraSteps + oldSteps
            Logger.log("Old steps : $oldSteps")
            Logger.log("Extra steps $extraSteps")
            Logger.log("New steps $newSteps")
            walkingActivity.steps = newSteps
            walkingActivity.markModified()
        }

        // Diagnostic dump of every bucket, data set and data point; it does not change the
        // activities.
        for (bucket in result.buckets) {
            Logger.log("______________New bucket_______________")
            Logger.log("\tActivity: " + bucket.activity)
            for (dataSet in bucket.dataSets) {
                Logger.log("\t___________")
                Logger.log("\tData type: " + dataSet.dataType.name)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Language.locale())
                if (dataSet.dataPoints.isNotEmpty()) {
                    for (dataPoint in dataSet.dataPoints) {
                        Logger.log("\tData point:")
                        Logger.log("\t\tType: " + dataPoint.dataType.name)
                        Logger.log("\t\tStart: " + dateFormat.format(dataPoint.getStartTime(TimeUnit.MILLISECONDS)))
                        Logger.log("\t\tEnd: " + dateFormat.format(dataPoint.getEndTime(TimeUnit.MILLISECONDS)))
                        for (field in dataPoint.dataType.fields) {
                            var value = dataPoint.getValue(field).toString()
                            if ("activity" == field.name) {
                                // A numeric activity value that matches a known googleFitId gets
                                // the enum name appended for readability.
                                val activityType = GoogleFitActivityTypes.values().firstOrNull { value.toIntOrNull() == it.googleFitId }
                                if (activityType != null) {
                                    value += " (" + activityType.name + ")"
                                }
                            }
                            if ("duration" == field.name) {
                                // The field value is parsed with toLong, so a non-numeric duration
                                // would throw NumberFormatException.
                                val duration = Duration(value.toLong(), TimeUnit.MILLISECONDS)
                                value = duration.totalMinutes.toString() + "m" + duration.seconds + "s"
                            }
                            Logger.log("\t\tField: " + field.name + " Value: " + value)
                        }
                    }
                } else {
                    Logger.log("\tNo data points")
                }
            }
            Logger.log("_____________________________")
        }

        // The applier runs as a coroutine context element on the IO dispatcher with the new and
        // stored activities; the sync timestamp moves only after it returns without throwing.
        withContext(
            Dispatchers.IO,
            GoogleFitDatabaseChangesApplier(
                dailyActivities,
                virtuagymDailyActivity,
                this@GoogleFitActivityInteractor
            )
        )
        googleFit.updateLastSyncTimestamp()
    }

    /**
     * Returns a Single with the number of days scheduled, or 0 when Google Fit is disabled or the
     * account lacks fitness scopes; missing scopes also turn Google Fit off.
     */
    fun syncLast30Days(): Single<Number> {
        val googleFitEnabled = googleFit.googleFitEnabled
        if (googleFitEnabled) {
            val account = googleFitClient.account
            val historyClient = if (!GoogleFitClient.hasFitnessScopes(account)) null else {
                Fitness.getHistoryClient(googleFitClient.applicationContext, account)
            }

            if (historyClient != null) {
                this.historyClient = historyClient

                val lastSyncTimestamp = googleFit.getLastSyncTimestamp()
                // A non-positive stored timestamp means no earlier sync.
                val timestamp = if (lastSyncTimestamp.toMillis() <= 0) {
                    // We have never synced Google Fit activities so just get today
                    Timestamp.now()
                } else {
                    // User synced Google Fit last time, include the entire day
                    lastSyncTimestamp
                }

                // Truncating to midnight makes the whole last-synced day be read again, so
                // activities added later that day are replaced.
                val timestampLastSyncDay = Timestamp.fromMillis(
                    timestamp.withTime(0, 0, 0).toMillis()
                )

                val today = Timestamp.now().endOfDay()
                val dailyActivityObservables = mutableListOf<Single<Unit>>()

                // Max 30 days back
                val newUser =
                    if (timestampLastSyncDay.absDaysBetween(today) > 30) {
                        val calendar = today.toCalendar()
                        calendar.add(Calendar.DAY_OF_YEAR, -30)
                        Timestamp.fromMillis(calendar.timeInMillis)
                            .withTime(0, 0, 0)
                    } else {
                        timestampLastSyncDay
                    }

                // Today is included as well
                var currentDay = newUser.withTime(0, 0, 0)

                // The do-while always schedules at least one day, so a first sync still reads
                // today; starting three days ago yields four Singles, ending with today.
                do {
                    // Copying to a val gives each lambda its own day, because currentDay keeps
                    // changing in the loop.
                    val day = currentDay
                    dailyActivityObservables.add(
                        ScalarSynchronousSingle.create(defaultValue).map { storeDataForDay(day) }
                    )
                    val calendar = currentDay.toCalendar()
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    currentDay = Timestamp.fromMillis(calendar.timeInMillis)
                        .withTime(0, 0, 0)
                } while (currentDay.toMillis() < today.endOfDay().toMillis())

                // zip waits for every day's Single and emits how many there were.
                return Single.zip(dailyActivityObservables) { values -> values.size as Number }
            } else {
                Logger.log("Google Fit Activity History client - user account not authorized for scopes")
                googleFit.googleFitEnabled = false
            }
        }

        return ScalarSynchronousSingle.create<Number>(defaultValue)
    }
}
