/*
 * Converts a recorded GPS path into a compact JSON array and parses it back with Moshi.
 * gpsPathToJson returns null for an empty path or one GpsPathValidator rejects. Otherwise it
 * rounds each coordinate to hundred-thousandths of a degree and makes it relative to the first
 * point. It also makes each timestamp relative to the session start, sorts the points by time and
 * serializes them through toJson.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import java.lang.reflect.Type
import kotlin.math.roundToInt

object GpsPointJsonParser {

    fun gpsPathToJson(startPointTimestamp: Timestamp, gpsPoints: ArrayList<GpsPoint>): String? {
        if (gpsPoints.isEmpty()) {
            // No points? then there's no valid path to export.
            return null
        }

        if (!GpsPathValidator.isValid(gpsPoints)) {
            // The data is faulty, don't save it.
            return null
        }

        // Instead of the real path, we remove the first point's offset from every point, and supply paths
        // relative to the first point, with times relative to the start point's timestamp.
        val firstPoint = gpsPoints.first()
        // Example: latitude 52.123456 becomes 5212346, and a later point at 52.123466 becomes
        // 5212347, stored as 1 (about 1.1 m north). Rounding before subtracting keeps every offset
        // a whole number.
        val firstPointNormalizedOffset = GpsPoint(
            latitude = (firstPoint.latitude * 100_000).roundToInt().toDouble(),
            longitude = (firstPoint.longitude * 100_000).roundToInt().toDouble(),
            altitudeInMeters = firstPoint.altitudeInMeters,
            timestampSeconds = firstPoint.timestampSeconds
        )

        // Altitude is relative to the first point, in meters; a timestamp is negative if its point
        // was recorded before startPointTimestamp.
        val cleanedPath = gpsPoints.map {
            GpsPoint(
                latitude = (it.latitude * 100_000).roundToInt().toDouble() - firstPointNormalizedOffset.latitude,
                longitude = (it.longitude * 100_000).roundToInt().toDouble() - firstPointNormalizedOffset.longitude,
                altitudeInMeters = it.altitudeInMeters - firstPointNormalizedOffset.altitudeInMeters,
                timestampSeconds = it.timestampSeconds - startPointTimestamp.toEpochSeconds()
            )
        }

        // Sorting is stable, so points sharing a timestamp keep their recorded order.
        val cleanedPathWithoutDuplicates = cleanedPath.sortedBy { it.timestampSeconds }

        return if (cleanedPathWithoutDuplicates.isNotEmpty()) {
            val gpsJson = cleanedPathWithoutDuplicates
                .map {
                    // Coordinates are already whole numbers here, so roundToInt only converts them
                    // to Int.
                    TrainingSessionGpsPointJsonModel(
                        lat = it.latitude.roundToInt(),
                        lng = it.longitude.roundToInt(),
                        alt = it.altitudeInMeters,
                        ts = it.timestampSeconds,
                    )
                }

            toJson(gpsJson.toList())
        } else {
            null
        }
    }

    /**
     * A new Moshi instance and list adapter are built on every call.
     */
    fun toJson(gpsData: List<TrainingSessionGpsPointJsonModel>?): String {
        val moshi: Moshi = Moshi.Builder()
            .build()
        val listMyData: Type = Types.newParameterizedType(List::class.java, TrainingSessionGpsPointJsonModel::class.java)
        val adapter: JsonAdapter<List<TrainingSessionGpsPointJsonModel>> = moshi.adapter(listMyData)
        return adapter.toJson(gpsData)
    }

    /**
     * Parsed lat and lng stay in relative hundred-thousandths of a degree, as gpsPathToJson writes
     * them.
     */
    fun fromJson(gpsData: String): List<TrainingSessionGpsPointJsonModel>? {
        val moshi: Moshi = Moshi.Builder()
            .build()
        return moshi.adapter<List<TrainingSessionGpsPointJsonModel>>(
            Types.newParameterizedType(List::class.java, TrainingSessionGpsPointJsonModel::class.java)
        )
            .fromJson(gpsData)
    }

}
