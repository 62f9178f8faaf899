/*
 * Turns the result of sending an updated coach client into a value. In mode 0 it saves the client
 * through the outer sender's data mapper. Any other mode saves it only when the error is an HTTP
 * not-found, and otherwise returns a Single of 0.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import android.content.ContentValues

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.api.errorhandling.HttpError

import rx.Single
import rx.functions.Func1
import rx.functions.Function

class CoachClientUpdateFunc(
    private val source: Function,
    private val coachClient: CoachClient,
    private val mode: Int
) : Func1<Any, Any> {
    // mode 0 handles a successful response, any other mode handles a failed one
    override fun call(o: Any): Any {
        return when (mode) {
            0 -> {
                val dataMapper = (source as SendUpdatedCoachClients).dataMapper
                ContentValues().put("dirty", 0)
                dataMapper.updateCoachClient(coachClient)
            }

            else -> {
                // Non-zero modes need source to be the nested request sender, or this cast throws
                // ClassCastException; a not-found error then counts as success.
                val requests = source as SendUpdatedCoachClients.SendCoachClientsAsPutRequests
                if (o is HttpError && o.isNotFound) {
                    val dataMapper = requests.outer.dataMapper
                    ContentValues().put("dirty", 0)
                    dataMapper.updateCoachClient(coachClient)
                } else {
                    // any other error leaves the local client untouched
                    Single.just(0)
                }
            }
        }
    }
}
