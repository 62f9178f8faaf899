/*
 * Holds one club's profile, address, limits, app identifiers and optional coaching and QR code
 * settings. Opening periods and services are taken as nullable constructor parameters but exposed
 * as non-null mutable lists, so readers never need a null check. Home screen settings, features
 * and subscribed contents are mutable properties that start empty or null and are set after
 * construction. parseGpsLocation turns the stored location text into coordinates on demand.
 */
package velrato.android.common.domain.model.club

import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.feature.ClubFeature
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContent

class Club(
    val id: Long,
    val ownerId: Long?,
    val urlId: String,
    val name: String,
    val backgroundImageUrl: String?,
    val logoUrl: String?,
    val iconUrl: String?,
    val headerImageUrl: String?,
    val coverImageUrl: String?,
    val domain: String,
    val timeZone: String?,
    val maxGroupSize: Int,
    val maxClassSize: Int,
    val maxBookingsPerDay: Int,
    val vatNumber: String?,
    val androidAppId: String,
    val iosAppId: String,
    openingPeriods: MutableList<ClubOpeningPeriodJsonModel>?,
    val postalCode: String?,
    val countryCode: String,
    val city: String?,
    val streetName: String,
    val state: String?,
    val region: String?,
    val phoneNumber: String?,
    val email: String?,
    val website: String?,
    val gpsLocation: String,
    val houseNumber: Int,
    val formattedAddress: String,
    val lang: String,
    val addressExtra: String?,
    val timeZoneOffset: Int,
    services: MutableList<ClubServiceJsonModel>?,
    val description: String?,
    val isPublic: Boolean,
    val isActive: Boolean,
    val coachMembership: CoachMembership?,
    val qrCodeProvider: QrCodeProvider?
) {

    var customHomeScreenSettings: CustomHomeScreenSettings? = null
    /**
     * Typed as nullable but starts as an empty list, so it is null only when a caller assigns
     * null.
     */
    var features: List<ClubFeature>? = mutableListOf()
    var subscribedContents: List<SubscribedContent> = emptyList()
    /**
     * A null argument becomes a new empty list that callers can add to.
     */
    val openingPeriods: MutableList<ClubOpeningPeriodJsonModel> = openingPeriods ?: mutableListOf()
    val services: MutableList<ClubServiceJsonModel> = services ?: mutableListOf()

    /**
     * Expects "lat,lon": "52.37,4.89" gives Pair(52.37, 4.89) and "1,2,3" ignores the third part.
     * Text without a comma throws IndexOutOfBoundsException and a non-number throws
     * NumberFormatException; both are caught and give null.
     */
    fun parseGpsLocation(): Pair<Double, Double>? {
        return gpsLocation.let {
            try {
                val lat = it.split(",")[0].toDouble()
                val lon = it.split(",")[1].toDouble()
                Pair(lat, lon)
            } catch (e: Exception) {
                null
            }
        }
    }

}
