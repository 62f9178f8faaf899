package velrato.android.common

import android.app.Application
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.prefs.SyncPrefs

abstract class VelratoAppBase : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before the prefs are built so the companion holders are set together once the
        // application is created; reading any of them earlier throws.
        instance = this
        prefs = VelratoPrefs(
            getSharedPreferences(
                "VirtuaGym.prefs",
                MODE_PRIVATE
            )
        )
        syncPrefs = SyncPrefs(
            getSharedPreferences(
                "VelratoApp.LastSync",
                MODE_PRIVATE
            )
        )
    }

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    open fun getAppName(): String {
        return ""
    }

    companion object {
        lateinit var instance: VelratoAppBase
        lateinit var prefs: VelratoPrefs
        lateinit var syncPrefs: SyncPrefs
    }
}
