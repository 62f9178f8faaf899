package velrato.android.common.domain.api.trainingsession.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * One activity instance of a training session, by the id the API gives it.
 */
@JsonClass(generateAdapter = true)
data class TrainingSessionActivityInstanceJsonModel(val activity_instance_id: Long)
