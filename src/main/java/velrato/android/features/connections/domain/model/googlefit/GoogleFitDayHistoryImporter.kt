/*
 * Builds one aggregate read request for the day and waits on the history client synchronously.
 * Either the response or the failure becomes a GoogleFitReadResult, which the interactor uses to
 * replace the day's activities.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.Tasks
import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

/**
 * Reads one day of Google Fit history, bucketed by activity segment with the activity summary,
 * steps, distance and calories of each, and stores it as that day's Google Fit activities. A
 * failed read is handed on with its status.
 */
internal class GoogleFitDayHistoryImporter(
    private val interactor: GoogleFitActivityInteractor,
    private val day: Timestamp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // bucketByActivitySegment leaves out activity segments shorter than the given minimum of
        // one minute.
        val request = DataReadRequest.Builder()
            .aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
            .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
            .aggregate(DataType.TYPE_DISTANCE_DELTA)
            .aggregate(DataType.TYPE_CALORIES_EXPENDED)
            .bucketByActivitySegment(1, TimeUnit.MINUTES)
            .setTimeRange(day.withTime(0, 0, 0).toMillis(), day.endOfDay().toMillis(), TimeUnit.MILLISECONDS)
            .build()
        val result = try {
            // Tasks.await blocks the calling thread until the read finishes, and it throws if
            // called on the main thread.
            val response = Tasks.await(interactor.historyClient.readData(request))
            GoogleFitReadResult(response.status, response.buckets, response.dataSets)
        } catch (e: Exception) {
            // Task failures arrive wrapped, so the cause is checked first. Anything that is not an
            // ApiException is reported with the generic ERROR status, empty buckets and empty data
            // sets.
            val status = ((e.cause ?: e) as? ApiException)?.status ?: Status(CommonStatusCodes.ERROR)
            GoogleFitReadResult(status, emptyList(), emptyList())
        }
        interactor.replaceGoogleFitActivitiesForDay(day, result)
    }
}
