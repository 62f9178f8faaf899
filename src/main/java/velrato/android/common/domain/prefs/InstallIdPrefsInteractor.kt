/*
 * Returns an identifier for this install. The first call that finds none creates a random UUID and
 * stores it under "install_id".
 */
package velrato.android.common.domain.prefs

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase

import java.util.UUID

@StabilityInferred(parameters = 0)
object InstallIdPrefsInteractor {
    fun getInstallId(): String {
        var installId: String = VelratoAppBase.prefs.getString("install_id", "")

        // An empty stored value counts as missing and is replaced.
        if (installId.isEmpty()) {
            installId = UUID.randomUUID().toString()
            VelratoAppBase.prefs.putString("install_id", installId)
        }

        return installId
    }
}
