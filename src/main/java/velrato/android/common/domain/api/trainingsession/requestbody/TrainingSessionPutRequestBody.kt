/*
 * Holds the JSON body of a training-session PUT request; each snake_case property name is used as
 * its JSON key unchanged. Nullable properties may be absent or null on the wire. The non-nullable
 * ones (guid, perform_date, four timestamps and activity_instances) must be present when the body
 * is read back.
 */
package velrato.android.common.domain.api.trainingsession.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel

/**
 * Because generateAdapter is true, Moshi loads the adapter class named
 * TrainingSessionPutRequestBodyJsonAdapter for this type instead of building one by reflection.
 */
@JsonClass(generateAdapter = true)
data class TrainingSessionPutRequestBody(
    val guid: String,
    val perform_date: String,
    val heart_rates: List<TrainingSessionHeartRateJsonModel>?,
    val timestamp_hr_started: Long?,
    val timestamp_created: Long,
    val timestamp_started: Long?,
    val timestamp_updated: Long,
    val timestamp_completed: Long,
    val timestamp_deleted: Long,
    val activity_instances: List<Long>,
    val gps_start_point: TrainingSessionGpsStartPointJsonModel?,
    val gps_relative_path: List<TrainingSessionGpsPointJsonModel>?,
    val pauses: List<TrainingSessionPauseJsonModel>?,
)
