package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One heart rate measurement of a training session: the rate (hr) at the moment ts.
 */
@JsonClass(generateAdapter = true)
data class TrainingSessionHeartRateJsonModel(
    var hr: Int,
    var ts: Int
) : Serializable
