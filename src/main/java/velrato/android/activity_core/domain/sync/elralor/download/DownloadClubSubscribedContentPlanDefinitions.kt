/*
 * Downloads plan definitions for each workout content club this club subscribes to, stores them
 * and records a per-content-club sync timestamp. A single success log follows at the end. The
 * whole loop runs inside runBlocking on the subscribing thread, and any throw ends it with
 * OnSyncError.
 */
package velrato.android.activity_core.domain.sync.elralor.download

import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester
import velrato.android.activity_core.domain.sync.elralor.InsertOrDeletePlanDefinitions
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContentType
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadClubSubscribedContentPlanDefinitions @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    internal lateinit var elraLorRequester: ElraLorRequester
    @Inject
    internal lateinit var clubSubscribedContentRepository: ClubSubscribedContentRepository
    @Inject
    internal lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions

    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                // If the repository returns an empty list, nothing is fetched and the success log
                // still fires. Otherwise each item is handled in order, so if the third fails, the
                // first two stay stored and timestamped and the rest are skipped.
                clubSubscribedContentRepository.getSubscribedContentByType(SubscribedContentType.WORKOUTS).forEach { content ->
                    elraLorRequester.getFromContentClub(content.clubId, content.contentClubClubId).also {
                        insertOrDeletePlanDefinitions.execute(it)
                        // The timestamp is keyed by contentClubClubId and set only after that
                        // item's definitions are stored. A failed item therefore keeps its old
                        // timestamp.
                        CommonSyncTimestampTracker.updateTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_SUBSCRIBED_CLUB, content.contentClubClubId, Timestamp.Factory.now())
                    }
                }
                // No shared timestamp is updated here, unlike the other downloaders; each content
                // club's timestamp is set inside the loop.
                OnSuccessLogTime<Any>(singleSubscriber, "subscribed workouts for content clubs finished").finish()
            } catch (error: Throwable) {
                OnSyncError(singleSubscriber).call(error)
            }
        }
    }
}
