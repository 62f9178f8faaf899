/*
 * Turns club data into a ClubDetailItem, either from the API model through mapClub or from a
 * stored Club through transform. Both paths build the same blocks: a contact block with the sized
 * logo URL and whether the switch-club button shows, then opening hours, location and services
 * blocks that stay null when their source data is empty or missing. The injected fields supply the
 * static host for service icons, the feature flags, the image loader and the current user, and
 * must be set before either method runs.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.model

import android.graphics.Color

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.jsonmodel.ClubV1JsonModel
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.openingperiod.ClubOpeningPeriod
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServiceItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem

import javax.inject.Inject

class ClubDetailItemMapper @Inject constructor() {

    @Inject
    lateinit var platformUrl: PlatformUrl

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var userDetails: UserDetails

    fun mapClub(club: ClubV1JsonModel): ClubDetailItem {
        // Club Image
        var logo = club.logo
        // A non-empty print logo wins over the regular logo; an empty or null print logo keeps
        // club.logo.
        if (club.print_logo?.isNotEmpty() == true) {
            logo = club.print_logo
        }
        val imageUrl = if (logo != null) {
            imageLoader.getImageUrl(logo, ImageQualityPath.CLUB_IMAGE_300_120)
        } else {
            null
        }

        // Club Color
        var color: Int? = null
        try {
            // The hash is added in front of the stored value, so a value of ff8800 parses as
            // #ff8800. A null value becomes "#null" and fails to parse, and any failure leaves the
            // colour null after it is logged.
            color = Color.parseColor("#" + club.gradient_light)
        } catch (e: Exception) {
            Logger.log("Color : " + club.gradient_light)
            Logger.recordException(e)
        }

        // The button shows only when scheduling or flexible scheduling is on and this club is the
        // user's current club.
        val showSwitchClubButton = (clubFeatures.isScheduleEnabled() || ClubFeatures.isFlexibleScheduleEnabled()) && userDetails.getCurrentClubId() == club.club_id.toLong()

        // Contact Item
        val contactItem = ClubContactItem(
            club.club_id.toLong(),
            club.name,
            imageUrl,
            color,
            club.email,
            club.website,
            club.phone,
            club.fb_page,
            showSwitchClubButton
        )

        // Opening Hours
        var openingHoursItem: ClubOpeninghoursItem? = null
        val openingPeriods = club.opening_periods
        // An empty or missing list gives no opening hours block, so the presenter hides that
        // section.
        if (openingPeriods != null && openingPeriods.any()) {
            val openingPeriodList = openingPeriods.map { model ->
                ClubOpeningPeriod(model.day, model.start, model.end)
            }
            openingHoursItem = ClubOpeninghoursItem(ArrayList(openingPeriodList), club.opening_notes)
        }

        // Location
        var locationItem: ClubLocationItem? = null
        val gpsLocation = club.gps_location
        if (gpsLocation != null) {
            try {
                // A coordinate that fails to convert throws here; the error is swallowed and the
                // location stays null.
                locationItem = ClubLocationItem(club.name, club.formatted_address, Pair(gpsLocation.lat.toDouble(), gpsLocation.lng.toDouble()))
            } catch (e: Exception) {
                // Do nothing, just don't display the location section
            }
        }

        var servicesItem: ClubServicesItem? = null
        val services = club.services
        if (services != null && services.any()) {
            // Each icon URL joins the static host, this fixed path and the icon name, so an icon
            // named gym.png becomes <host>/images/club_services/gym.png. transform builds the URLs
            // the same way.
            val servicePrefixPath = "${platformUrl.staticLiveHostname}/images/club_services/"
            val serviceItems = services.map { model ->
                val iconUrl = "$servicePrefixPath${model.icon}"
                ClubServiceItem(iconUrl, model.text)
            }
            servicesItem = ClubServicesItem(ArrayList(serviceItems))
        }

        return ClubDetailItem(club.club_id.toLong(), contactItem, openingHoursItem, locationItem, servicesItem)
    }

    /**
     * Builds the screen model from a stored club; the stored club keeps no brand colour, facebook
     * page or opening notes, so those stay null.
     */
    fun transform(club: Club): ClubDetailItem {
        val imageUrl = club.logoUrl?.let { imageLoader.getImageUrl(it, ImageQualityPath.CLUB_IMAGE_300_120) }
        val showSwitchClubButton = (clubFeatures.isScheduleEnabled() || ClubFeatures.isFlexibleScheduleEnabled()) && userDetails.getCurrentClubId() == club.id
        val contactItem = ClubContactItem(club.id, club.name, imageUrl, null, club.email, club.website, club.phoneNumber, null, showSwitchClubButton)
        // The stored periods and services lists are read directly, and an empty list yields a null
        // block, as in mapClub.
        val openingHoursItem = if (club.openingPeriods.any()) {
            ClubOpeninghoursItem(ArrayList(club.openingPeriods.map { ClubOpeningPeriod(it.day, it.start, it.end) }), null)
        } else {
            null
        }
        // A null from parseGpsLocation leaves the location block null.
        val locationItem = club.parseGpsLocation()?.let { ClubLocationItem(club.name, club.formattedAddress, it) }
        val servicesItem = if (club.services.any()) {
            val servicePrefixPath = "${platformUrl.staticLiveHostname}/images/club_services/"
            ClubServicesItem(ArrayList(club.services.map { ClubServiceItem("$servicePrefixPath${it.icon}", it.text) }))
        } else {
            null
        }
        return ClubDetailItem(club.id, contactItem, openingHoursItem, locationItem, servicesItem)
    }
}
