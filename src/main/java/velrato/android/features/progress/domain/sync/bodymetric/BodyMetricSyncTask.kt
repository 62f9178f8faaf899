/*
 * Syncs body metrics between the local database and the server. The base SyncTask gets its rows
 * from the interactor returned by getInteractor, then passes each row to the upload or delete
 * method. Those methods call the requester and update the local row through the data mapper. In
 * the remote-changes step, the task downloads metrics and pushes the user's height. A pending
 * height push is kept as a preference flag, which is cleared only after a successful upload.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.extensions.mapResponseBody
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.logging.Logger
import javax.inject.Inject

class BodyMetricSyncTask @Inject constructor() : SyncTask<BodyMetric>() {

    @Inject
    lateinit var requester: BodyMetricRequester

    @Inject
    lateinit var dataMapper: BodyMetricDataMapper

    @Inject
    lateinit var syncInteractor: BodyMetricSyncInteractor

    @Inject
    lateinit var downloadBodyMetrics: DownloadBodyMetrics

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var userMapper: UserMapper

    /**
     * Never changes, so isBatchSync always returns true.
     */
    private val syncEnabled = true

    override fun isBatchSync() = syncEnabled

    override fun getInteractor(): SyncableObjectInteractor<BodyMetric> {
        return syncInteractor
    }

    /**
     * page is not used. The download runs only for users without coaching features who have the
     * progress tracker permission. The finished notification is sent whether or not either step
     * ran.
     */
    override suspend fun getRemoteChanges(page: Int) {
        // Download body metrics
        if (!userDetails.hasCoachingFeatures() && syncPermissionInteractor.hasProgressTracker()) {
            downloadBodyMetrics.download()
        }

        // Push height
        if (VelratoAppBase.prefs.getBoolean("profile.need_to_push_height", false)) {
            putUserHeightAsBodyMetric(userMapper.loadCurrentUser())
        }

        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.BODYMETRIC)
    }

    override suspend fun sendRequestForUnsyncedObject(bodyMetric: BodyMetric) {
        val response = requester.putBodyMetric(bodyMetric)

        // A success or a client error settles the row. Any other response leaves its metric id
        // null, so findUnsynced returns it again on the next pass. Exceptions from putBodyMetric
        // are not caught here.
        if (response.isSuccessOrClientError) {
            val remoteId = response.mapResponseBody { it.result.id }
            // For example, a response body without a result id yields null and the local row is
            // dropped instead of being retried.
            if (remoteId == null) {
                // no remote id in the response, so the body metric is removed locally
                dataMapper.deleteByLocalId(bodyMetric)
            } else {
                BodyMetricDataMapper.setRemoteId(bodyMetric, remoteId)
            }
        }
    }

    /**
     * The non-null assertion relies on findDeleted, which selects only rows whose metric id is not
     * null.
     */
    override suspend fun sendRequestForDeletedObject(bodyMetric: BodyMetric) {
        val response = requester.bodyMetricApi.value.delete(
            bodyMetric.remoteId!!,
            userDetails.getCurrentClubId()
        )

        // Otherwise the deleted row stays in the table and is sent again on the next pass.
        if (response.isSuccessOrClientError) {
            dataMapper.deleteByLocalId(bodyMetric)
        }
    }

    private suspend fun putUserHeightAsBodyMetric(user: User) {
        // The height is dated at noon of the user's last-modified time and sent as a metric of
        // type "height".
        val lastModified = user.lastModified.noon()
        val unit = user.height.unit.getInitial()

        val bodyMetric = BodyMetric(
            user.userId,
            "height",
            user.height.value,
            lastModified,
            unit,
            true
        )

        // Failures are logged, not thrown, so getRemoteChanges still sends its notification. The
        // flag clears only when isSuccessful is true, so a client error leaves it set and the push
        // is tried again on the next sync.
        try {
            val response = requester.putBodyMetric(bodyMetric)

            if (response.isSuccessful) {
                VelratoAppBase.prefs.setBoolean("profile.need_to_push_height", false)
            }

        } catch (throwable: Throwable) {
            Logger.recordException(throwable)
        }
    }
}
