package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.VelratoAppBase
import javax.inject.Inject
import rx.Single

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

    // Header, tiles and banners: the same list as a_2 kind 1 builds.
    fun getItems(): Single<List<Any?>> =
        Single.zip(tileRepository.getTiles(), bannerWidgetRetrieveInteractor.getBanners()) { tiles, banners ->
            val prefs = VelratoAppBase.prefs
            val items = ArrayList<Any?>()
            items.add(CustomHomeScreenHeaderItem(prefs.getString("primary_club.logo", ""), prefs.getString("primary_club.logo_bg", ""),
                CustomHomeScreenHeaderItem.BackgroundType.fromType(prefs.getString("primary_club.header_background_type", ""))))
            // The fitness app's own deep links are not offered to the store review account.
            items.addAll(if (userDetails.isAppleTestAccount) tiles.filter { !it.description.contains("appscheme://app.example/fitness/app") } else tiles)
            if (banners.isNotEmpty()) items.add(CustomHomeScreenBannerItem(ArrayList(banners)))
            items
        }
}
