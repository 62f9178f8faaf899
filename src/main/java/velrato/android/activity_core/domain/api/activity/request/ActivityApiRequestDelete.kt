/*
 * Builds the relative URL for deleting one activity. The path carries the activity's remote id,
 * act_as_club always comes from the stored preferences, and client_user_id is added only on
 * request.
 */
package velrato.android.activity_core.domain.api.activity.request

import android.net.Uri
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.request.ApiRequestDelete

/**
 * Delete an existing activity from the current user or the client the trainer is currently acting as.
 */
class ActivityApiRequestDelete(val activity: Activity, val includeClientUserId: Boolean) : ApiRequestDelete() {

    override fun readMethod(): String {
        val builder = Uri.parse("activity").buildUpon()
        builder.appendPath(activity.remoteId.toString())
        builder.appendQueryParameter("act_as_club", VelratoAppBase.prefs.actAsClub().toString())

        val finalUserId = activity.userId
        // The user id is sent only when requested and positive, so a null or 0 userId drops the
        // parameter even when includeClientUserId is true.
        val needsUserId = includeClientUserId && finalUserId != null && finalUserId > 0

        if (needsUserId) {
            builder.appendQueryParameter("client_user_id", finalUserId.toString())
        }

        return builder.build().toString()
    }
}
