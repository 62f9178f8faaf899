/*
 * Serializes a start point's absolute latitude, longitude and altitude to JSON with Gson and
 * leaves out the timestamp, unlike the relative paths GpsPointJsonParser writes.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import com.google.gson.Gson
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel

object GpsStartPointJsonParser {

    fun toJson(gpsStartPoint: GpsPoint): String {
        return Gson().toJson(
            TrainingSessionGpsStartPointJsonModel(
                gpsStartPoint.latitude,
                gpsStartPoint.longitude,
                gpsStartPoint.altitudeInMeters
            )
        ).toString()
    }
}
