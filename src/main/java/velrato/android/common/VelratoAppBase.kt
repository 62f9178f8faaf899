/*
 * On creation, the application stores itself and two preference wrappers in companion holders,
 * each backed by a private SharedPreferences file, so any code can reach them statically. Until
 * onCreate has run, every getter throws UninitializedPropertyAccessException, which imitates
 * reading an unset lateinit property.
 */
package velrato.android.common

import android.app.Application
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.prefs.SyncPrefs

abstract class VelratoAppBase : Application() {

    override fun onCreate() {
        super.onCreate()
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

    open fun getAppName(): String {
        return ""
    }

    companion object {
        /**
         * These stay null until onCreate assigns them through the public setters below.
         */
        private var instanceValue: VelratoAppBase? = null
        private var prefsValue: VelratoPrefs? = null
        private var syncPrefsValue: SyncPrefs? = null

        /**
         * The getter is given a different JVM name so that it does not clash with the explicit
         * getInstance() below, which has the same JVM signature. The same applies to prefs and
         * syncPrefs.
         */
        @get:JvmName("instanceValue")
        var instance: VelratoAppBase
            get() = instanceValue ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            set(value) {
                instanceValue = value
            }

        @get:JvmName("prefsValue")
        var prefs: VelratoPrefs
            get() = prefsValue ?: throw UninitializedPropertyAccessException("lateinit property prefs has not been initialized")
            set(value) {
                prefsValue = value
            }

        @get:JvmName("syncPrefsValue")
        var syncPrefs: SyncPrefs
            get() = syncPrefsValue ?: throw UninitializedPropertyAccessException("lateinit property syncPrefs has not been initialized")
            set(value) {
                syncPrefsValue = value
            }

        // The getter forms some callers use.
        @JvmStatic
        fun getInstance(): VelratoAppBase = instance

        /**
         * Java callers can use this as a static call, and it throws just as the property does
         * before onCreate.
         */
        @JvmStatic
        fun getPrefs(): VelratoPrefs = prefs

        @JvmStatic
        fun getSyncPrefs(): SyncPrefs = syncPrefs

        /** A stored text setting, or the default when none is stored. */
        @JvmStatic
        fun translate(key: String, defaultValue: String): String = prefs.getString(key, defaultValue)
    }
}
