package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import javax.inject.Inject

/**
 * Interactor to retrieve club resources for the club widget.
 */
class CustomHomeScreenClubInteractor @Inject constructor() {

    /**
     * Holds injected sources for the club widget: tiles, banners, user details and the primary
     * color.
     */
    companion object {
        const val initialValue = 0
    }

    @Inject
    lateinit var tileRepository: CustomHomeScreenTileRepository

    @Inject
    lateinit var bannerWidgetRetrieveInteractor: ClubBannerWidgetRetrieveInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var primaryColor: PrimaryColor
}
