/*
 * Fetches the platform's activity definitions and passes them to RxFunctionDispatcher branch 9. On
 * success the handler moves the ACTIVITY_DEFINITION timestamp; errors go to OnSyncError.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.api.activitydefinition.request.ActivityDefinitionApiRequestGet
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

/**
 * Downloads the platform's activity definitions changed since the last sync and stores them. The
 * sync timestamp moves only on success.
 */
class DownloadActivityDefinitions @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: ActivityDefinitionRequester

    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        // Uses the same option that ActivityDefinitionPreloader sets from the bundled file, so
        // after a preload this timestamp starts at the bundle's value.
        val onSuccess = CommonOnSuccessUpdateSyncTimestamp(singleSubscriber,
                "activity definitions downloaded",
                CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION)
        val onError = OnSyncError(singleSubscriber)

        // Differs from the club task only in the request type, the dispatcher branch and the
        // timestamp option.
        requester.fetchActivityDefinitions(ActivityDefinitionApiRequestGet())
                .flatMap { RxFunctionDispatcher(this, 9).call(it) as Single<*> }
                .subscribe(onSuccess, onError)
    }
}
