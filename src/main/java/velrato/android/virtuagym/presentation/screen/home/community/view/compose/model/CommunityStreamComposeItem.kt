/*
 * Models the single compose entry of the community stream, carrying the content type the spinner
 * shows as selected.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.model

import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityAdapterViewType

class CommunityStreamComposeItem(val contentType: SocialUpdateRequester.ContentType) : ListItem {

    override val uniqueId: Long get() {
        // Fixed per view type, so every instance shares one id.
        return Long.MIN_VALUE + HomeCommunityAdapterViewType.composeViewType.toLong()
    }

    override val viewType: Int get() {
        return HomeCommunityAdapterViewType.composeViewType
    }
}
