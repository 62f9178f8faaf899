/*
 * Downloads the coach clients for the current club and user, then makes the local table match the
 * download. Local clients whose member id is missing from the download are deleted, matching ones
 * keep their local id, and the downloaded list is written through the data mapper. call() does
 * this synchronously under runBlocking and reports either success or an error to the subscriber.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.api.client.requester.CoachClientRequester
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.client.operation.DeleteCoachClientsByLocalId
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadCoachClients @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var requester: CoachClientRequester

    @Inject
    lateinit var dataMapper: CoachClientDataMapper

    @Inject
    lateinit var repository: CoachClientRepository

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Example: if the local member ids are 1, 2 and 3 and the downloaded ones are 2 and 4, then 1
     * and 3 are deleted, 2 takes its existing local id, and 4 is written with whatever id it came
     * with.
     */
    suspend fun replaceOrDeleteCoachClients(coachClients: List<CoachClient>): Int {
        val currentClubId = userDetails.currentClubId
        val existingCoachClients = repository.findAllForClub(currentClubId)
        val coachClientsToBeDeleted: MutableList<CoachClient> = ArrayList()
        val existingMemberIds = ArrayList<Long?>()
        val coachClientMemberIds = ArrayList<Long?>(coachClients.size)

        for (coachClient in coachClients) {
            coachClientMemberIds.add(coachClient.memberId)
        }

        for (coachClient in existingCoachClients) {
            // Local clients without a member id are neither matched nor deleted, so they are kept
            // by this pass.
            if (coachClient.hasMemberId()) {
                existingMemberIds.add(coachClient.memberId)
                if (!coachClientMemberIds.contains(coachClient.memberId)) {
                    coachClientsToBeDeleted.add(coachClient)
                }
            }
        }

        // Downloaded clients that already exist locally keep their local id.
        for (coachClient in coachClients) {
            if (existingMemberIds.contains(coachClient.memberId)) {
                // first{} always finds a match, because every value in existingMemberIds came from
                // this same list.
                val existingCoachClient = existingCoachClients.first { it.memberId == coachClient.memberId }
                // A local id that is null, zero or negative becomes null, so the download is
                // written without a local id.
                coachClient.id = existingCoachClient.id?.takeIf { it > 0 }
            }
        }

        // Deletion runs before the replace, so if deletion throws, nothing is replaced.
        DeleteCoachClientsByLocalId(coachClientsToBeDeleted).execute()

        return dataMapper.replaceCoachClientsSuspending(coachClients)
    }

    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                val clubId = userDetails.currentClubId
                val userId = userDetails.userId

                // Errors from the fetch and from the storage step both go to the catch below.
                val coachClients = requester.fetchCoachClients(clubId, userId)
                replaceOrDeleteCoachClients(coachClients)

                // Success is logged only after the replace has returned.
                val timeLogger = OnSuccessLogTime<Any>(singleSubscriber, "coach clients downloaded")
                timeLogger.finish()
            } catch (throwable: Throwable) {
                val syncError = OnSyncError(singleSubscriber)
                syncError.call(throwable)
            }
        }
    }

}
