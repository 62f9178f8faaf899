/*
 * Optionally loads the user's most recently done activity for a definition into a Ref holder.
 */
package velrato.android.activity_core.domain.model.activity

import kotlin.jvm.internal.Ref

suspend fun ActivityFactory.loadMostRecentDone(loadMostRecentDone: Boolean, recentDone: Ref.ObjectRef<Activity?>, userId: Long, activityDefinition: Long) {
    // When the flag is false, the holder keeps whatever it already held.
    if (loadMostRecentDone) {
        recentDone.element = activityRepository.findMostRecentDoneAsync(userId, activityDefinition)
    }
}
