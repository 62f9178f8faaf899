/*
 * Fetches activity definitions with an ActivityDefinitionMineApiRequestGet request, passes the
 * response to RxFunctionDispatcher and reports the outcome to the subscriber it is run with.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.api.activitydefinition.request.ActivityDefinitionMineApiRequestGet
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadActivityDefinitionsMine @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: ActivityDefinitionRequester
    @Inject lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /**
     * Runs once for each subscription to a Single created from this object. No scheduler is set
     * here, so the work starts on the subscribing thread, which is an IO thread when run from
     * ActivityDefinitionSyncTask.
     */
    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        val onSuccess = CommonOnSuccessUpdateSyncTimestamp(singleSubscriber,
                "user activity definitions downloaded",
                CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_MINE)
        val onError = OnSyncError(singleSubscriber)

        // The response goes to an RxFunctionDispatcher built with this object and 10. Its call
        // result is cast to a Single and flattened, so success is reported only after that Single
        // succeeds.
        requester.fetchActivityDefinitions(ActivityDefinitionMineApiRequestGet())
                .flatMap { RxFunctionDispatcher(this, 10).call(it) as Single<*> }
                .subscribe(onSuccess, onError)
    }
}
