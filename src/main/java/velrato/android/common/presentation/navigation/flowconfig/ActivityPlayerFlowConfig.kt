/*
 * A Serializable bundle of player items, the index to start at, and plan and optional session
 * identifiers.
 */
package velrato.android.common.presentation.navigation.flowconfig

import java.io.Serializable

data class ActivityPlayerFlowConfig(val playerItems: List<ActivityPlayerItem>, val startIndex: Int, val planThumbId: String, val trainingSessionGuid: String?) : Serializable
