/*
 * Describes the profile stats row in the list and carries the whole UserProfile for its delegate
 * adapter to bind.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.stats.model

import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileAdapterViewType

class UserProfileStatsItem(val userProfile: UserProfile) : ListItem {
    override val viewType: Int get() = UserProfileAdapterViewType.STATS_VIEW_TYPE

    /**
     * The id comes only from the view type, so every stats item gets the same value, offset from
     * Long.MIN_VALUE.
     */
    override val uniqueId: Long
        get() = Long.MIN_VALUE + viewType
}
