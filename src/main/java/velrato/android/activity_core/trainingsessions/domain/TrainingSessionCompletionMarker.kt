/*
 * Marks a single training session completed, as a function value that can be applied to every
 * session in a list.
 */
package velrato.android.activity_core.trainingsessions.domain

import velrato.android.activity_core.trainingsessions.model.TrainingSession

internal class TrainingSessionCompletionMarker : (TrainingSession) -> Unit {
    /**
     * The class holds no state, so one instance can be reused for any number of sessions.
     */
    override fun invoke(session: TrainingSession) {
        // Has no effect when the perform date is after today, since markCompleted only acts on
        // dates before the end of today.
        session.markCompleted()
    }
}
