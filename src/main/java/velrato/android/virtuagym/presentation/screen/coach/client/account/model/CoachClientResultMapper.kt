package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.api.response.ApiResponse
import rx.functions.Func1

/**
 * This is a mapping file for the Coach Client Account Screen.
 */
class CoachClientResultMapper(
    private val client: CoachClient,
    private val mode: Int
) : Func1<ApiResponse, CoachClient> {

    /**
     * Mode 0 returns the client untouched. Every other mode clears proEnd on the same instance
     * before returning it.
     */
    override fun call(response: ApiResponse) = when (mode) {
        0 -> client

        else -> {
            client.proEnd = null
            client
        }
    }
}
