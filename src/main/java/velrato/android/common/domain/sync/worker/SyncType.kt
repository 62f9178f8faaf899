/*
 * A single group, DEFAULT, is defined.
 */
package velrato.android.common.domain.sync.worker

/**
 * Worker types with the same SyncType share one unique work name (type), so they queue behind
 * each other.
 */
enum class SyncType(val type: String) {
    DEFAULT("sync");
}
