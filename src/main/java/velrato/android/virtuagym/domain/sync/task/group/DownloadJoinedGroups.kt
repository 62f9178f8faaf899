/*
 * Downloads the club's joined groups and replaces every locally stored group with them, reporting
 * to an Rx single subscriber. call builds the success and error handlers and requests groups for
 * the current club id. It maps the returned list through replaceJoinedGroups and then subscribes.
 * replaceJoinedGroups blocks its thread while it deletes all stored groups and then writes the new
 * list, so the store ends up holding only the downloaded set.
 */
package velrato.android.virtuagym.domain.sync.task.group

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.request.GroupJoinedApiRequestGet
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.virtuagym.domain.db.group.GroupDataMapper
import velrato.android.virtuagym.domain.db.group.operation.DeleteAllGroups
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadJoinedGroups @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: GroupRequester
    @Inject lateinit var dataMapper: GroupDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        val onSuccess = CommonOnSuccessUpdateSyncTimestamp(subscriber, "joined groups downloaded", CommonSyncTimestampTracker.Options.GROUPS)
        val onError = OnSyncError(subscriber)
        // The club id is read when call runs, so each subscription requests the club that is
        // current at that moment. The Int from replaceJoinedGroups is the value delivered to
        // onSuccess.
        requester.requestGroups(GroupJoinedApiRequestGet(requester.userDetails.currentClubId))
                .map { replaceJoinedGroups(it) }
                .subscribe(onSuccess, onError)
    }

    // Clears all stored groups before storing the freshly downloaded ones
    fun replaceJoinedGroups(joinedGroups: List<Group>) : Int {
        return runBlocking {
            // The delete finishes before the replace starts, so an empty download leaves no groups
            // stored.
            DeleteAllGroups().execute()
            // Its result is what runBlocking returns as this method's Int.
            ReplaceGroups(joinedGroups).execute()
        }
    }
}
