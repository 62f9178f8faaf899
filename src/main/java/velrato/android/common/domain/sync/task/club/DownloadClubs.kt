/*
 * Fetches the clubs from the club API and stores them, acting as a Single source.
 * ClubsDownloadStep 0 writes the fetched clubs and their related rows, and ClubsDownloadStep 1
 * then reloads the club features. CommonOnSuccessUpdateSyncTimestamp receives the result and
 * OnSyncError receives any failure, and both hold the outer subscriber. The mappers and
 * userDetails are read by ClubsDownloadStep, so they have to be injected before subscription.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.IClubRequester
import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action1

class DownloadClubs @Inject constructor() : Single.OnSubscribe<Any> {

    @Inject lateinit var clubRequester: IClubRequester
    @Inject lateinit var clubDataMapper: ClubDataMapper
    @Inject lateinit var clubFeatureDataMapper: ClubFeatureDataMapper
    @Inject lateinit var clubSubscribedContentDataMapper: ClubSubscribedContentDataMapper
    @Inject lateinit var userDetails: UserDetails

    @SuppressWarnings("checkResult")
    override fun call(singleSubscriber: SingleSubscriber<in Any>) {
        val replaceAction: Action1<Any> = CommonOnSuccessUpdateSyncTimestamp(singleSubscriber, "clubs downloaded", CommonSyncTimestampTracker.Options.CLUB)
        val onError: Action1<Throwable> = OnSyncError(singleSubscriber)

        // The Subscription returned here is not kept.
        clubRequester.getClubs()
                .flatMap (ClubsDownloadStep(this, 0))
                .flatMap (ClubsDownloadStep(this, 1))
                .subscribe(replaceAction, onError)
    }
}
