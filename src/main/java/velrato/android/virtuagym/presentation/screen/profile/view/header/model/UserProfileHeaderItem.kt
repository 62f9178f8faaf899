/*
 * Wraps a user profile and a gender-neutral flag as a list header row whose view type is 0 and
 * whose id is Long.MIN_VALUE.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.model

import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.common.presentation.adapter.ListItem

class UserProfileHeaderItem(val profile: UserProfile, val genderNeutral: Boolean) : ListItem {

    override val uniqueId: Long get() {
        // the header's view type is 0
        return 0 + Long.MIN_VALUE
    }

    override val viewType: Int get() {
        return 0
    }
}
