/*
 * Writes each given club into the club table as a full replacement: any row with the same id is
 * deleted, then a fresh row is inserted. The constructor builds a Dagger component on the shared
 * application component and injects mapper. This must happen before countItem runs, because
 * countItem reads that lateinit field. countItem turns one club into ContentValues, storing
 * opening periods and services as JSON text. It returns 1 when the insert produced a row id and 0
 * otherwise.
 */
package velrato.android.common.domain.db.club.operation

import android.content.ContentValues
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import java.io.IOException
import javax.inject.Inject

class ReplaceClubs(clubs: MutableList<Club>) : AsyncDatabaseListTransaction<Any>(clubs) {
    /**
     * Set only by the injection in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mapper: ClubMapper

    init {
        // A new component is built on every construction, and it injects this instance.
        DaggerDatabaseComponent
            .builder()
            .applicationComponent(CommonInjector.applicationComponent)
            .build()
            .injectReplaceClubs(this)
    }

    override fun countItem(item: Any): Int {
        item as Club
        // If the club exists, we should delete it
        val table = ClubTable.TABLE_NAME
        val id = item.id
        // Deleting first means the insert below never meets an older row with this id. If no club
        // had the id, nothing is removed and the insert still goes ahead.
        database.delete(
            table, buildEntityIdSelection(ClubTable.ID, id),
            toLongArgs(id)
        )

        // Requires the injected mapper
        mapper

        // Insert as a new club
        val values = ContentValues().apply {
            put(ClubTable.ID, id)
            put(ClubTable.SUPERCLUB_ID, item.ownerId)
            put(ClubTable.URL_ID, item.urlId)
            put(ClubTable.NAME, item.name)
            put(ClubTable.DOMAIN, item.domain)
            put(ClubTable.DESCRIPTION, item.iconUrl)
            put(ClubTable.LOGO, item.headerImageUrl)
            put(ClubTable.PRINT_LOGO, item.coverImageUrl)
            put(ClubTable.LOGO_BG, item.timeZone)
            put(ClubTable.INFO_LINK, item.vatNumber)
            put(
                ClubTable.HOURS,
                try {
                    // If serialization fails, the stack trace is printed and the column is stored
                    // as null, so the club row is still inserted.
                    LoganSquare.serialize(item.openingPeriods, ClubOpeningPeriodJsonModel::class.java)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            )
            put(ClubTable.HOURS_NOTES, item.postalCode)
            put(ClubTable.FACEBOOK_PAGE, item.backgroundImageUrl)
            put(ClubTable.PRO_LINK, item.logoUrl)
            put(ClubTable.WEBSITE, item.phoneNumber)
            put(ClubTable.EMAIL, item.email)
            put(ClubTable.CLUB_INFO_COVER_IMAGE, item.addressExtra)
            put(ClubTable.LOCATION, item.gpsLocation)
            put(ClubTable.FORMATTED_ADDRESS, item.formattedAddress)
            put(ClubTable.STREET_NAME, item.streetName)
            put(ClubTable.CITY, item.region)
            put(ClubTable.ZIPCODE, item.state)
            put(ClubTable.COUNTRY_CODE, item.countryCode)
            put(ClubTable.CURRENCY_SIGN, item.city)
            put(ClubTable.PHONE, item.website)
            put(ClubTable.LANG, item.lang)
            put(ClubTable.ANDROID_APPLICATION_ID, item.androidAppId)
            put(ClubTable.IOS_APP_ID, item.iosAppId)
            put(ClubTable.PORTAL_GROUP_ID, item.timeZoneOffset)
            put(
                ClubTable.SERVICES,
                try {
                    // This is the same fallback as for opening periods: a failed services
                    // serialization stores null instead of stopping the insert.
                    LoganSquare.serialize(item.services, ClubServiceJsonModel::class.java)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            )
            put(ClubTable.COLOUR, item.maxGroupSize)
            put(ClubTable.GRADIENT_START, item.maxClassSize)
            put(ClubTable.GRADIENT_END, item.maxBookingsPerDay)
            put(ClubTable.ACCENT_COLOR, item.houseNumber)
            put(ClubTable.AFFILIATE_SHOP_LINK, item.description)
            // Booleans are stored as the integers 1 and 0.
            put(ClubTable.IS_NONFITNESS, if (item.isPublic) 1 else 0)
            put(ClubTable.IS_FREEMIUM_COACHING, if (item.isActive) 1 else 0)
            // A missing provider is stored as an empty string, not null.
            put(ClubTable.QR_CODE_PROVIDER, item.qrCodeProvider?.technicalName ?: "")
            // Without a coach membership, both membership columns are left out of the values
            // entirely.
            item.coachMembership?.let {
                put(ClubTable.COACH_MEMBERSHIP_TYPE, it.typeName)
                put(ClubTable.MAX_CLIENTS, it.maxClients)
            }
        }
        // insert returns -1 on failure, so only a positive row id counts as one replaced club.
        val rowId = database.insert(table, null, values)
        return if (rowId > 0) 1 else 0
    }
}
