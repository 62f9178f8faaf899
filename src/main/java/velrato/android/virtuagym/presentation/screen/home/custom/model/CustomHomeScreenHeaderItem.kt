/*
 * The header row of the custom home screen. It holds the logo URL, an optional background value
 * and a BackgroundType that says how to read it: as a color, as an image or not at all.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenAdapterViewType

/**
 * A list item containing club information.
 */
class CustomHomeScreenHeaderItem(
        val logoUrl: String,
        val backgroundValue: String?,
        val type: BackgroundType)
    : ListItem {

    /**
     * Club Features for this club.
     */
    val clubFeatures: ClubFeatures = ClubFeatures()

    /**
     * The empty header: no logo, no background value and type NONE.
     */
    constructor() : this("", null, BackgroundType.NONE)

    enum class BackgroundType(val type: String) {
        COLOR("color"),
        IMAGE("image"),
        NONE("");

        companion object {
            /**
             * Matches on the type string. "" gives NONE, while an unknown string falls back to
             * COLOR, not NONE: "image" gives IMAGE, "video" gives COLOR.
             */
            fun fromType(type: String): BackgroundType {
                return values().find {
                    backgroundType -> backgroundType.type == type
                } ?: COLOR
            }
        }
    }

    override val viewType: Int get() {
        return CustomHomeScreenAdapterViewType.HEADER
    }

    /**
     * Always 0, the same id CustomHomeScreenBannerItem returns.
     */
    override val uniqueId: Long get() {
        return 0
    }
}
