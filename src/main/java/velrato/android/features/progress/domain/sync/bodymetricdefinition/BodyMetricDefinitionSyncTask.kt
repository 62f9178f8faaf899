/*
 * Downloads body metric definitions into the local database as a single non-batched sync step,
 * which runs only when the user has the progress tracker. Each run fetches from the requester,
 * maps the response to domain objects, inserts them, and then records the server's timestamp as
 * the last sync time. The interactor handed to the base SyncTask keeps that timestamp in the sync
 * preferences.
 */
package velrato.android.features.progress.domain.sync.bodymetricdefinition

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.mapResponseList
import velrato.android.features.progress.domain.api.bodymetricdefinition.requester.BodyMetricDefinitionRequester
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import velrato.android.networking.api.response.BaseApiGetResponseV0

import javax.inject.Inject

class BodyMetricDefinitionSyncTask @Inject constructor() : SyncTask<BodyMetricDefinition>() {

    @Inject
    internal lateinit var syncInteractor: BodyMetricDefinitionSyncInteractor
    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor
    @Inject
    internal lateinit var requester: BodyMetricDefinitionRequester
    @Inject
    internal lateinit var dataMapper: BodyMetricDefinitionDataMapper
    @Inject
    internal lateinit var mapper: BodyMetricDefinitionMapper

    override fun isBatchSync(): Boolean = false

    override fun getInteractor(): SyncableObjectInteractor<BodyMetricDefinition> {
        return syncInteractor
    }

    /**
     * The page number is ignored, and every call downloads the full set. If the progress tracker
     * is unavailable, nothing is fetched and the sync time stays as it was.
     */
    override suspend fun loadPage(pageNumber: Int) {
        if (syncPermissionInteractor.hasProgressTracker()) {
            downloadBodyMetricDefinitions()
        }
    }

    /**
     * Downloads all body metric definitions.
     */
    private suspend fun downloadBodyMetricDefinitions() {
        val response = requester.fetch()

        val bodyMetricDefinitions = response.mapResponseList(mapper)
        // The insert runs before the sync time is updated, so if the insert throws, the timestamp
        // is left alone and the next sync fetches again.
        InsertBodyMetricDefinitions(bodyMetricDefinitions).executeSuspend()

        // Any failure here yields null, for example a body that is null or not a
        // BaseApiGetResponseV0, and a missing, zero or negative timestamp is also treated as
        // absent. The server value is in seconds; 1700 becomes 1,700,000 milliseconds.
        val updated: Timestamp? =
            try {
                val updated = (response.body() as BaseApiGetResponseV0).timestamp
                if ((updated != null) && (updated.toLong() > 0)) Timestamp.fromSeconds(updated.toLong()) else null
            } catch (exception: Throwable) {
                null
            }
        // If no usable timestamp came back, the previous last sync time is kept.
        updated?.let {
            updateLastSyncTime(it.toMillis())
        }
    }
}
