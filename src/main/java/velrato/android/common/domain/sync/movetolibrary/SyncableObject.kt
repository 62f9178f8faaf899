package velrato.android.common.domain.sync.movetolibrary

import java.io.Serializable

/**
 * An object that is kept on the device and synced with the backend by a SyncTask.
 */
abstract class SyncableObject : Serializable
