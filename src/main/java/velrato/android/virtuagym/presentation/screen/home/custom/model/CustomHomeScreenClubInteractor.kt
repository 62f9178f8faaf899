/*
 * Builds the club widget's items by zipping the tile list with the banner list. The combiner runs
 * only after both Singles emit, and an error from either one fails the result. SharedCallbacks
 * receives this interactor and kind 1 as the zip function.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import javax.inject.Inject
import rx.Single

/**
 * Interactor to retrieve club resources for the club widget.
 */
class CustomHomeScreenClubInteractor @Inject constructor() {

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

    // Header, tiles and banners: the list is built by SharedCallbacks kind 1.
    @Suppress("UNCHECKED_CAST")
    fun getItems(): Single<List<Any?>> =
        Single.zip<List<CustomHomeScreenTileItem>, List<ClubBannerItem>, Any?>(tileRepository.getTiles(), bannerWidgetRetrieveInteractor.getBanners(), SharedCallbacks(this, 1)) as Single<List<Any?>>
}
