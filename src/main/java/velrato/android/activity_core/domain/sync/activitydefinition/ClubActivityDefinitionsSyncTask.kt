/*
 * Fetches the club's activity definitions and passes the response to RxFunctionDispatcher branch
 * 8. Once that Single succeeds, the success handler updates the ACTIVITY_DEFINITION_CLUB
 * timestamp; errors go to OnSyncError instead.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.api.activitydefinition.request.ActivityDefinitionClubApiRequestGet
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

/**
 * Downloads the club's activity definitions changed since the last club sync and stores them. The
 * sync timestamp moves only on success.
 */
class ClubActivityDefinitionsSyncTask @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: ActivityDefinitionRequester

    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        // The club option keeps this timestamp apart from the one that DownloadActivityDefinitions
        // and the preloader use for platform definitions.
        val onSuccess = CommonOnSuccessUpdateSyncTimestamp(singleSubscriber,
                "club activity definitions downloaded",
                CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
        val onError = OnSyncError(singleSubscriber)

        // The request starts only when subscribe is called here; the dispatcher gets this task
        // together with the downloaded response.
        requester.fetchActivityDefinitions(ActivityDefinitionClubApiRequestGet())
                .flatMap { RxFunctionDispatcher(this, 8).call(it) as Single<*> }
                .subscribe(onSuccess, onError)
    }
}
