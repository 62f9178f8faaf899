/*
 * Describes one training session as exchanged in JSON: its identity and owning user, perform date
 * and timestamps, heart-rate samples, linked activity instance ids, GPS start point and relative
 * path, and pauses.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel

/**
 * Keys with a null default may be left out of the JSON. Non-null parameters without a default,
 * such as guid and activity_instances, must be present.
 */
@JsonClass(generateAdapter = true)
class TrainingSessionJsonModel(

    /**
     * Required values
     */
    var guid: String,
    var user_id: Int,
    var perform_date: String,
    var heart_rates: List<TrainingSessionHeartRateJsonModel>?,
    var timestamp_hr_started: Long?,
    var timestamp_updated: Long,
    var timestamp_created: Long,
    var timestamp_started: Long?,
    var activity_instances: List<Long>,

    /**
     * Optional values
     */
    var timestamp_completed: Long? = null,
    var timestamp_deleted: Long? = null,

    /**
     * Location
     */
    var gps_start_point: TrainingSessionGpsStartPointJsonModel? = null,
    var gps_relative_path: List<TrainingSessionGpsPointJsonModel>? = null,

    /**
     * Pauses
     */
    var pauses: List<TrainingSessionPauseJsonModel>? = null
)
