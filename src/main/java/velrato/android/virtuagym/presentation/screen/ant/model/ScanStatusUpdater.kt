/*
 * Writes each scan status string into the shared statusText flow, replacing its previous value.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import kotlinx.coroutines.flow.update

object ScanStatusUpdater : (String) -> Unit {
    override fun invoke(status: String) {
        AntSessionService.statusText.update { status }
    }
}
