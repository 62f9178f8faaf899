/*
 * One pause within a session; a null end marks a pause not yet ended.
 */
package velrato.android.activity_core.trainingsessions.model

data class TrainingSessionPauseTimeFrame(
    val pauseStart: Long,
    var pauseEnd: Long?
)
