/*
 * Stores coach clients through DataMapper-based operations and saves the chosen client in app
 * preferences. Both replace calls give ReplaceCoachClients a callback to saveSelectedCoachClient,
 * one through the suspend path and one as an Rx Single. Update uses only the mapper. The injected
 * mapper must be set before any call.
 */
package velrato.android.coaching.domain.db.client

import velrato.android.coaching.domain.db.client.operation.ReplaceCoachClients
import velrato.android.coaching.domain.db.client.operation.UpdateCoachClient
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.DataMapper
import velrato.android.logging.Logger
import rx.Single
import javax.inject.Inject

class CoachClientDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var mapper: CoachClientMapper

    /**
     * ReplaceCoachClients decides when, and for which client, the selection callback runs.
     */
    suspend fun replaceCoachClientsSuspending(coachClientCollection: List<CoachClient>) = ReplaceCoachClients(coachClientCollection, mapper) { coachClient ->
        saveSelectedCoachClient(coachClient)
    }.executeSuspend()

    /**
     * Wraps the single client in a one-element list so it goes through the same replace operation,
     * but returns a Single instead of suspending.
     */
    fun replaceCoachClient(coachClient: CoachClient) = ReplaceCoachClients(listOf(coachClient), mapper) { client ->
        saveSelectedCoachClient(client)
    }.toSingle()

    /**
     * No selection callback is passed, so this path never writes the preference keys.
     */
    fun updateCoachClient(coachClient: CoachClient) = UpdateCoachClient(coachClient, mapper).toSingle()

    companion object {
        @JvmStatic
        fun saveSelectedCoachClient(coachClient: CoachClient) {
            Logger.log("Update selected coach client : local member id : ${coachClient.id}")
            Logger.log("Update selected coach client : remote member id: ${coachClient.memberId}")
            // Null ids are stored as 0, and toInt keeps only the low 32 bits, so 4294967297L is
            // stored as 1. putInt and putFloat take the value before the key, while putString and
            // putBoolean take the key first.
            VelratoAppBase.prefs.putInt((coachClient.userId ?: 0L).toInt(), "selected_coach_client.user_id")
            VelratoAppBase.prefs.putInt((coachClient.id ?: 0L).toInt(), "selected_coach_client.local_member_id")
            VelratoAppBase.prefs.putInt((coachClient.memberId ?: 0L).toInt(), "selected_coach_client.member_id")
            VelratoAppBase.prefs.putString("selected_coach_client.picture", coachClient.pictureOrDefault())
            // A null name part is rendered as the text "null", so firstname "Ana" with a null
            // lastname becomes "Ana null".
            VelratoAppBase.prefs.putString("selected_coach_client.name", "${coachClient.firstname} ${coachClient.lastname}")
            VelratoAppBase.prefs.putFloat(coachClient.length, "selected_coach_client.length")
            VelratoAppBase.prefs.putFloat(coachClient.weight, "selected_coach_client.weight")
            VelratoAppBase.prefs.putString("selected_coach_client.birthday", coachClient.birthday)
            VelratoAppBase.prefs.putBoolean("selected_coach_client.is_pending", coachClient.userActivationPending)
            VelratoAppBase.prefs.putBoolean("selected_coach_client.is_pro", coachClient.isPro)
            VelratoAppBase.prefs.putInt(coachClient.maxHeartRate ?: 0, "selected_coach_client.max_heart_rate")
            // With a null gender this method leaves any earlier stored gender as it is.
            coachClient.gender?.let {
                VelratoAppBase.prefs.putString("selected_coach_client.gender", it.initial)
            }
        }
    }
}
