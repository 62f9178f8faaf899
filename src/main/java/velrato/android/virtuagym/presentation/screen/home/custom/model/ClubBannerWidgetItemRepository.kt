/*
 * A ClubBannerItem Repository that adds no methods of its own, only two field-injected
 * dependencies.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.data.db.Repository
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Holds the mapper that turns stored banner rows into club banner items, and the user whose club
 * the banners are read for.
 */
class ClubBannerWidgetItemRepository @Inject constructor() : Repository<ClubBannerItem>() {

    /**
     * Set by field injection after construction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clubBannerItemMapper: ClubBannerItemMapper

    @Inject
    lateinit var userDetails: UserDetails
}
