/*
 * Replaces FirebaseMessaging.getToken under Robolectric with a task that has already completed
 * with a fixed token, so login code that asks for a push token gets one at once.
 */
package velrato.android.virtuagym.presentation.screen.userlist

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Push token for tests that log in: without Play services (Robolectric) the messaging token never comes; a device gets one from Firebase. */
@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    /**
     * Tasks.forResult returns a completed task, so listeners added to it run without waiting.
     */
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("host-token")
}
