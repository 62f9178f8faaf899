/*
 * Runs as a suspend per-participant step. The same StatusMessage is reused for every participant,
 * and only its user_id differs in what is sent.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage

internal class FakeGuestUserStatusForwarder(
    private val interactor: AntSessionFitzoneInteractor,
    private val statusMessage: StatusMessage
) : suspend (AntSessionDeviceParticipant) -> Unit {

    /**
     * Sends a copy of the status message under the participant's guest user id.
     */
    override suspend fun invoke(participant: AntSessionDeviceParticipant) {
        // Each participant's open connection message carries its own guest user id, so the status
        // is sent once per participant under that id.
        val fakeGuestUserId = participant.openConnectionMessage.user_id
        // copy leaves the shared statusMessage unchanged, so each participant's send starts from
        // the same fields.
        val status = statusMessage.copy(user_id = fakeGuestUserId)

        // Sent one participant at a time; a failure here stops this participant only if the caller
        // handles it.
        interactor.fitzoneSocketInteractor.sendStatus(status)
    }

}
