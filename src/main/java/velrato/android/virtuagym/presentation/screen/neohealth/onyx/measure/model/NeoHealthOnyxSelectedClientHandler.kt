/*
 * Receives the client picked for an Onyx measurement. A null client, or one whose hasUserId is
 * false, ends in a message recorded through the Logger.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.measure.model

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.logging.Logger
import kotlin.math.roundToInt

internal class NeoHealthOnyxSelectedClientHandler : (CoachClient?) -> Unit {
    override fun invoke(onyxClient: CoachClient?) {
        // A client without a user id, or no client at all, falls through to logging only.
        if (onyxClient != null && onyxClient.hasUserId()) {
            onyxClient.weight.roundToInt()
            throw NullPointerException()
        }
        Logger.recordMessage("Client doesn't have a user id")
    }
}
