/*
 * Synchronizes training sessions between the local store and the club training-sessions API as a
 * batch SyncTask. Downloads fetch pages of sessions changed since a stored timestamp, replace the
 * matching local rows and pass the page metadata to the base class. Uploads put each updated
 * session whose activities all have remote instance ids. The userId field is filled only in
 * getRemoteChanges, so until then updateLastSyncTime stores the timestamp under null.
 */
package velrato.android.activity_core.trainingsessions.sync

import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionSyncInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.extensions.forEachParallel
import velrato.android.logging.Logger
import velrato.android.networking.api.extension.has4XXError
import javax.inject.Inject

class TrainingSessionsSync @Inject constructor() : SyncTask<TrainingSession>() {

    @Inject lateinit var apiClient: RetrofitApiClient

    @Inject lateinit var userDetails: UserDetails

    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor
    /**
     * Cached coach-client member id, fetched once and reused; it only keys the sync timestamp,
     * unlike the local userId that selects whose sessions are fetched.
     */
    private var userId: Long? = null

    override fun getInteractor(): SyncableObjectInteractor<TrainingSession> {
        return TrainingSessionSyncInteractor
    }

    override suspend fun getRemoteChanges(page: Int) {
        // Without club-feature sync permission nothing is downloaded and no timestamp is touched.
        if (!syncPermissionInteractor.canSyncWithClubFeatures()) {
            return
        }
        try {
            var userId = userDetails.activeUserId
            // Developer setting: sync on behalf of another user
            if (VelratoAppBase.prefs.getBoolean("dev.act_as_user", false)) {
                // A missing id preference falls back to 0, which the next check treats as no user
                // and stops.
                userId = VelratoAppBase.prefs.getInt("dev.act_as_user_id", 0).toLong()
            }
            if (userId == 0L) {
                return
            }
            if (this.userId == null) {
                this.userId = userDetails.getCoachClientMemberId()
            }

            // With coaching features the timestamp is keyed by the member id, otherwise by null,
            // matching updateLastSyncTime.
            val lastSyncTimestamp = if (userDetails.hasCoachingFeatures()) TrainingSessionSyncInteractor.getLastSyncTimestamp(this.userId)
            else TrainingSessionSyncInteractor.getLastSyncTimestamp(null)

            // A club id of 0 is sent as 1, so 0 becomes 1 and 42 stays 42; each page asks for up
            // to 500 sessions.
            val response = apiClient.trainingSessionsApi.getTrainingSessionsAsync(
                userDetails.currentClubId.takeUnless { it == 0L } ?: 1L,
                userId.toLong(),
                lastSyncTimestamp,
                page,
                500)
            // An unsuccessful response returns without handling pagination, so nothing advances
            // for this page.
            if (!response.isSuccessful) {
                return
            }

            val body = response.body()!!
            val list = TrainingSessionMapper.fromJsonModels(body.data)
            // Rows from this page replace any existing local copies.
            TrainingSessionDataMapper.replace(ArrayList(list))

            handlePaginationMeta(body.meta, body.timestamp)

        } catch (ex: Exception) {
            // Any exception from the request, mapping or storage is logged and not rethrown.
            Logger.recordException(ex)
        }

    }

    override fun isBatchSync(): Boolean {
        return true
    }

    override suspend fun sendUpdated() {
        val updatedTrainingSessions = TrainingSessionSyncInteractor.getUpdated()
        updatedTrainingSessions.forEachParallel({ trainingSession ->
            val unsyncedActivities = trainingSession.trainingSessionActivities!!.filter { it.activityInstanceRemoteId == null }
            if (unsyncedActivities.isEmpty()) {
                sendRequestForUpdatedObject(trainingSession)
            } else {
                Logger.recordMessage("Not all activity instances of this session have been synced, not sending training session: ${unsyncedActivities.first().guid}")
            }
        })
    }

    override fun updateLastSyncTime(lastSyncTime: Long) {
        if (userDetails.hasCoachingFeatures()) {
            TrainingSessionSyncInteractor.setLastSyncTimestamp(lastSyncTime, userId)
        } else {
            TrainingSessionSyncInteractor.setLastSyncTimestamp(lastSyncTime, null)
        }
    }

    override suspend fun sendRequestForUpdatedObject(trainingSession: TrainingSession) {
        try {
            // The put uses the session's own userId, not the active user.
            val response = apiClient.trainingSessionsApi.putTrainingSessionAsync(
                userDetails.currentClubId.takeUnless { it == 0L } ?: 1L,
                trainingSession.userId,
                TrainingSessionMapper.toPutRequestBody(trainingSession)
            )

            if (response.isSuccessful) {
                // Clearing dirty before saving records the session as uploaded.
                trainingSession.dirty = false
                TrainingSessionDataMapper.update(arrayListOf(trainingSession))
            } else if (response.has4XXError()) {
                // A 4XX rejection deletes the local session; other failures leave it as it was.
                TrainingSessionDataMapper.delete(trainingSession)
            }
        } catch (ex: Exception) {
            Logger.recordException(ex)
        }
    }

    companion object

}
