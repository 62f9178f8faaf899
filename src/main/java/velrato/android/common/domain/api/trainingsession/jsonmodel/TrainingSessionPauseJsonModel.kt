package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A pause in a training session, from ts_start to ts_end.
 */
@JsonClass(generateAdapter = true)
data class TrainingSessionPauseJsonModel(
    var ts_start: Long,
    var ts_end: Long
) : Serializable
