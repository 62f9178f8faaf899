/*
 * Links a training session to an activity instance by local or remote id.
 */
package velrato.android.activity_core.trainingsessions.model

data class TrainingSessionActivity(
    val guid: String,
    val activityInstanceLocalId: Long?,
    val activityInstanceRemoteId: Long?
)
