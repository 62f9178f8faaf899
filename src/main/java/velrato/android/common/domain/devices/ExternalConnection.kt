/*
 * The connection states derive from one another. isAvailable defaults to isSupported, isConnected
 * defaults to isEnabled, and both base values default to false. A subclass that overrides only
 * isSupported and isEnabled gets the other two from them, and it gains optional capabilities by
 * implementing the nested interfaces.
 */
package velrato.android.common.domain.devices

import velrato.android.common.data.unit.Timestamp

/**
 * A connection the user can make with an outside service or device (Google Fit, Fitbit, a
 * Bluetooth band or scale).
 */
abstract class ExternalConnection {

    /** Whether this connection can be offered to the user on this phone. */
    open val isAvailable: Boolean
        get() = isSupported

    /** Whether the phone supports this connection for the user. */
    open val isSupported: Boolean
        get() = false

    /** Whether the user has this connection switched on. */
    open val isEnabled: Boolean
        get() = false

    open fun isConnected(): Boolean = isEnabled

    /** A connection whose data is synced, and when that last happened. */
    interface Syncable {
        fun getLastSyncTimestamp(): Timestamp
    }

    /** A connection that reports body metrics: the metric types it tracks. */
    interface BodyMetricsTrackable {
        fun getTrackableIds(): Array<String>
    }
}
