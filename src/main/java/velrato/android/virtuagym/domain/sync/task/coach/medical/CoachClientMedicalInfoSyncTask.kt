/*
 * Runs the sync as a blocking coroutine inside call. It loads the selected client, asks the
 * medical info API for changes since that member's last sync time, replaces the stored records,
 * then moves the sync time forward. Success and failure both go through the shared sync callbacks.
 * The tracker is keyed by option and member id, so each client keeps its own sync time.
 */
package velrato.android.virtuagym.domain.sync.task.coach.medical

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.medicalinfo.client.MedicalInfoApiClient
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.medical.operation.ReplaceMedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import javax.inject.Inject

/**
 * Downloads the medical info of the selected coach client changed since its last medical info
 * sync and stores it. Without a selected client with a member id nothing is downloaded.
 */
class CoachClientMedicalInfoSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachApiClient: CoachApiClient

    @Inject
    lateinit var mapper: MedicalInfoMapper

    /**
     * Created on first use, after injection has filled coachApiClient.
     */
    private val medicalInfoApi: MedicalInfoApiClient by lazy {
        coachApiClient.monolithRetrofitFactory.createRetrofit().create(MedicalInfoApiClient::class.java)
    }

    override fun call(subscriber: SingleSubscriber<in Number>) {
        runBlocking {
            try {
                val coachClient = coachClientRepository.findSelectedAsync()
                val memberId = coachClient?.memberId
                var count = 0
                if (coachClient != null && memberId != null) {
                    val options = CoachClientSyncTimestampTracker.Options.MEDICAL_INFO
                    // Taken before the request, so changes made on the server while it runs are
                    // fetched again next time instead of being missed.
                    val now = Timestamp.now()
                    val syncFrom = CoachClientSyncTimestampTracker.getLastSync(options, memberId).toTimestampValue()
                    val medicalInfo = medicalInfoApi.get(coachClient.clubId, memberId, syncFrom).mapResponseList(mapper)
                    // count is the value ReplaceMedicalInfo returns, which is what the success
                    // message logs.
                    count = ReplaceMedicalInfo(medicalInfo, mapper).execute()
                    // Only reached after storing succeeds. A failure keeps the old sync time, so
                    // the same range is asked for again.
                    CoachClientSyncTimestampTracker.setLastSyncTimestamp(options, memberId, now)
                }
                // count stays 0 when there is no selected client or member id, and that still
                // reports success.
                OnSuccessLogTime<Any>(subscriber, "coach client medical info sync finished ($count)").finish()
            } catch (throwable: Throwable) {
                // Any failure, from the lookup, the request or the database, ends in the same
                // error callback.
                OnSyncError(subscriber).call(throwable)
            }
        }
    }
}
