/*
 * Serializes heart rate samples to a JSON list with a Moshi adapter built once per parser, storing
 * each timestamp as whole seconds after a start time. Parsing rebuilds samples by adding those
 * offsets back onto the start.
 */
package velrato.android.activity_core.domain.model.activityheartratesession

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.logging.Logger

/**
 * Converts a heart rate session to the JSON a training session keeps and sends: a list of
 * {"hr": beats per minute, "ts": seconds after the session started}, and back.
 */
class HeartRateJsonParser {

    private val adapter: JsonAdapter<List<TrainingSessionHeartRateJsonModel>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, TrainingSessionHeartRateJsonModel::class.java))

    fun toJson(heartRates: List<HeartRate>, sessionStarted: Timestamp?): String {
        // The start falls back from the session start to the first sample's time, then to 0. For a
        // start at 1000 s, a sample at 1065 s is written with ts 65.
        val startSeconds = sessionStarted?.toEpochSeconds() ?: heartRates.firstOrNull()?.timestamp?.toEpochSeconds() ?: 0L
        return adapter.toJson(heartRates.map {
            // Sub-second parts are dropped, and the difference is narrowed to Int.
            TrainingSessionHeartRateJsonModel(hr = it.value, ts = (it.timestamp.toEpochSeconds() - startSeconds).toInt())
        })
    }

    /**
     * Empty for a missing or malformed JSON; a missing start counts the offsets from the epoch.
     */
    fun parseSamples(sessionStarted: Timestamp?, json: String?): List<HeartRate> {
        if (json.isNullOrEmpty()) return emptyList()
        val startSeconds = sessionStarted?.toEpochSeconds() ?: 0L
        return try {
            adapter.fromJson(json).orEmpty().map {
                HeartRate(it.hr, Timestamp.fromSeconds(startSeconds + it.ts))
            }
        } catch (e: Exception) {
            // Any parse failure is recorded and yields an empty list, so a single bad entry
            // discards every sample.
            Logger.recordException(e)
            emptyList()
        }
    }
}
