package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenAdapterViewType
import java.util.ArrayList

/**
 * A list item containing a banner image.
 */
class CustomHomeScreenBannerItem(banners: ArrayList<ClubBannerItem>) : ListItem {
    /**
     * Exposed as a read-only List view of the ArrayList passed in.
     */
    val banners: List<ClubBannerItem> = banners

    override fun getViewType(): Int {
        return CustomHomeScreenAdapterViewType.BANNER
    }

    /**
     * A constant id, so a list can hold only one banner row without clashing stable ids.
     */
    override fun getUniqueId(): Long {
        return 0
    }
}
