/*
 * Runs the sender for new plan definitions, then the sender for updated ones, and completes with
 * true only when both report true.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Sends the user's new plan definitions, then the changed and deleted ones.
 */
class SendAllUserPlanDefinitions @Inject constructor() : Single.OnSubscribe<Any> {

    @Inject
    lateinit var sendUnSyncedPlanDefinitions: SendUnSyncedPlanDefinitions

    @Inject
    lateinit var sendUpdatedPlanDefinitions: SendUpdatedPlanDefinitions

    override fun call(singleSubscriber: SingleSubscriber<in Any>) {
        // The second sender starts only after the first succeeds; an error in either one skips the
        // rest and goes to OnSyncError. true and false give false.
        Single.create(sendUnSyncedPlanDefinitions)
            .flatMap { sentNew -> Single.create(sendUpdatedPlanDefinitions).map { sentUpdated -> sentNew && sentUpdated } }
            .subscribe(OnSuccessLogTime(singleSubscriber, "user plan definitions sent"), OnSyncError(singleSubscriber))
    }
}
