/*
 * A single list row of type BANNER that holds all of a club's banners.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenAdapterViewType
import java.util.ArrayList

/**
 * A list item containing a banner image.
 */
class CustomHomeScreenBannerItem(banners: ArrayList<ClubBannerItem>) : ListItem {
    /**
     * Exposes the given ArrayList as a read-only List; this is the same list object, not a copy.
     */
    val banners: List<ClubBannerItem> = banners

    override val viewType: Int get() {
        return CustomHomeScreenAdapterViewType.BANNER
    }

    /**
     * Always 0, the same id CustomHomeScreenHeaderItem returns.
     */
    override val uniqueId: Long get() {
        return 0
    }
}
