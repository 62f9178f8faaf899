/*
 * Every 2000 ms, while the shared session state is AWAITING_USERS_SOME_USERS or ACTIVE, asks the
 * interactor to update participants it has lost, and returns once the state leaves those two.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.sessionState
import kotlinx.coroutines.delay

suspend fun periodicConnectionCheck(service: AntSessionService) {
    val states = listOf(SessionState.AWAITING_USERS_SOME_USERS, SessionState.ACTIVE)
    // The state is read before each pass, so a change takes effect after at most one delay.
    while (sessionState.value in states) {
        service.antSessionFitzoneInteractor.updateStatusLostParticipants()
        delay(2000)
    }
}
