/*
 * Decides whether the Google Fit connection can be offered and enabled, and stores the user's
 * on/off switch and the last sync time in app preferences. The injected fields must be set before
 * any property is read. isEnabled builds on isAvailable, so both depend on userDetails.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Wrapper for Google Fit connection information and settings.
 */
class GoogleFit @Inject constructor() : ExternalConnection(), ExternalConnection.Syncable {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var permissionChecker: PermissionChecker

    override val isAvailable: Boolean
        get() = !userDetails.hasCoachingFeatures

    override val isEnabled: Boolean
        get() {
            // Enabled needs the activity calendar club feature as well as availability, so a
            // coaching user is never enabled even when the feature is on.
            return clubFeatures.isActivityCalendarEnabled() && isAvailable
        }

    /**
     * Reads the stored milliseconds; when nothing was saved, the 0 default gives a timestamp built
     * from 0 millis.
     */
    override fun getLastSyncTimestamp(): Timestamp =
            Timestamp.Factory.fromMillis(SharedHelpers.getLong(VelratoAppBase.prefs, PREF_LAST_SYNC, 0L))

    /** Whether the user switched the Google Fit connection on. */
    var googleFitEnabled: Boolean
        get() = VelratoAppBase.prefs.getBoolean(PREF_ENABLED, false)
        set(value) {
            VelratoAppBase.prefs.setBoolean(PREF_ENABLED, value)
        }

    fun updateLastSyncTimestamp() {
        VelratoAppBase.prefs.setLong(Timestamp.Factory.now().toMillis(), PREF_LAST_SYNC)
    }

    companion object {
        private val PREF_ENABLED = "google_fit.connection_enabled"

        private val PREF_LAST_SYNC = "google_fit.last_sync"
    }
}
