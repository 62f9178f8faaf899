/*
 * Holds the flags, list position and last-update time for one activity in a navigation flow, and
 * is Serializable so it can travel between screens. The nested Builder starts from defaults
 * (enabled and visible true, other flags false, position 0, no timestamp), and build() copies them
 * into the constructor.
 */
package velrato.android.common.presentation.navigation.flowconfig

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import java.io.Serializable

class ActivityFlowConfig(
    val isEnabled: Boolean,
    var isSelected: Boolean,
    var position: Int,
    val isVisible: Boolean,
    val isLocked: Boolean,
    val isPremium: Boolean,
    val isDownloaded: Boolean,
    val isFavorite: Boolean,
    var lastUpdated: Timestamp?) : Serializable {

    /**
     * This is not a constructor or Builder parameter, so every new instance starts with an empty
     * list until a caller assigns one.
     */
    var weights: List<UserWeight> = emptyList()

    class Builder {
        var isSelected: Boolean = false
        var position: Int = 0
        var isFavorite: Boolean = false
        var isLocked: Boolean = false
        var isPremium: Boolean = false
        var isDownloaded: Boolean = false
        var lastUpdated: Timestamp? = null
        var isEnabled: Boolean = true
        var isVisible: Boolean = true

        fun build(): ActivityFlowConfig {
            // The arguments are positional, so their order must match the constructor's: enabled,
            // selected, position, visible, locked, premium, downloaded, favorite, lastUpdated.
            return ActivityFlowConfig(
                isEnabled,
                isSelected,
                position,
                isVisible,
                isLocked,
                isPremium,
                isDownloaded,
                isFavorite,
                lastUpdated
            )
        }
    }
}
