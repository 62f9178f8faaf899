package velrato.android.common.presentation.navigation.flowconfig

import java.io.Serializable

/**
 * One activity of the activity player: its local id and the remote id of its definition (the
 * diary's activityId). Serializable, as it travels in ActivityPlayerFlowConfig.
 */
data class ActivityPlayerItem(val localId: Long, val definitionRemoteId: Long) : Serializable
