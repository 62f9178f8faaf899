/*
 * Defines the SQLite schema of the club table: its column names, how it is created and how older
 * databases are upgraded. onCreate builds every current column at once through the DatabaseUtils
 * table builder. onUpgrade adds the later columns one ALTER TABLE at a time and, for some
 * versions, resets the club sync timestamp kept by CommonSyncTimestampTracker. Both paths take
 * their names from the same companion constants. A new column must therefore be added to onCreate
 * for new databases, to onUpgrade under its version for existing ones, and to the companion.
 */
package velrato.android.common.domain.db.club

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

/**
 * Holds no state of its own; queries elsewhere, such as the repository's lookups, use
 * ClubTable.tableName and ClubTable.ID without an instance.
 */
class ClubTable : DatabaseTable {

    override fun onCreate(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, tableName)
        builder.addIdColumn()
        // The club's own id is NOT NULL, and indexLastColumn indexes it because findClubById
        // filters on this column.
        builder.addColumnWithConstraints(ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL).indexLastColumn()
        builder.addColumn(URL_ID, DatabaseUtils.TYPE.TEXT)
        // Apart from the club id, only NAME and DOMAIN are NOT NULL, so SQLite rejects a row that
        // lacks either of them.
        builder.addColumnWithConstraints(NAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn(DESCRIPTION, DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints(DOMAIN, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn(LOGO, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(printLogoColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(LOGO_BG, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(COLOUR, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(GRADIENT_START, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(GRADIENT_END, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(accentColorColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(CLASSES_LINK, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(INFO_LINK, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(FACEBOOK_PAGE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(PRO_LINK, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(HOURS, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(HOURS_NOTES, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(WEBSITE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(EMAIL, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(LOCATION, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(STREET_NAME, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(STREET_NR, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(ZIPCODE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(FORMATTED_ADDRESS, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(COUNTRY_CODE, DatabaseUtils.TYPE.TEXT)
        // New databases get currency_sign here, while version 7 databases get it from onUpgrade.
        builder.addColumn(currencySignColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(PHONE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(mapImageColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(clubInfoCoverImageColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(cityColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(langColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(androidApplicationIdColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(iosAppIdColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(portalGroupIdColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(servicesColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(superclubIdColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(affiliateShopLinkColumn, DatabaseUtils.TYPE.TEXT)
        // The flags are INTEGER columns because SQLite has no boolean type. The last five columns
        // are also the ones that onUpgrade adds to older tables.
        builder.addColumn(IS_NONFITNESS, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(IS_FREEMIUM_COACHING, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(COACH_MEMBERSHIP_TYPE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(COACH_MEMBERSHIP_MAX_CLIENTS, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(QR_CODE_PROVIDER, DatabaseUtils.TYPE.TEXT)
        builder.createTable()
    }

    /**
     * Each block tests oldVersion for equality, so only the step for that exact number runs. For
     * example, oldVersion 9 adds both coach membership columns and resets the club timestamp,
     * while oldVersion 8 changes nothing here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Version 1 only resets the club sync timestamp and changes no columns.
        if (oldVersion == 1) CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)

        if (oldVersion == 4) {
            val sql = "alter table $tableName add column $IS_NONFITNESS INTEGER"
            // Any exception from ALTER TABLE is caught and dropped, so the upgrade goes on whether
            // or not the column was added; the same pattern repeats in the blocks below.
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
        }

        if (oldVersion == 6) {
            val sql = "alter table $tableName add column $IS_FREEMIUM_COACHING INTEGER"
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
        }

        if (oldVersion == 7) {
            val sql = "alter table $tableName add column $currencySignColumn TEXT"
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
            // The reset comes after the try, so it runs even when the ALTER threw.
            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
        }

        if (oldVersion == 9) {
            var sql = "alter table $tableName add column $COACH_MEMBERSHIP_TYPE TEXT"
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
            // The second ALTER has its own try, so it still runs when the first one fails.
            sql = "alter table $tableName add column $COACH_MEMBERSHIP_MAX_CLIENTS INTEGER"
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
        }

        // Databases at version 129 get the qr_code_provider column through the same add-then-reset
        // steps.
        if (oldVersion == 129) {
            val sql = "alter table $tableName add column $QR_CODE_PROVIDER TEXT"
            try {
                db.execSQL(sql)
            } catch (ignored: Exception) {
            }
            CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.CLUB)
        }
    }

    companion object {
        // The other names the callers use for these columns.
        val TABLE_NAME get() = tableName
        /**
         * Each alias is a getter with no backing field, so it always returns the current value of
         * the property it names.
         */
        val SUPERCLUB_ID get() = superclubIdColumn
        val PRINT_LOGO get() = printLogoColumn
        val CLUB_INFO_COVER_IMAGE get() = clubInfoCoverImageColumn
        val CITY get() = cityColumn
        val CURRENCY_SIGN get() = currencySignColumn
        val LANG get() = langColumn
        val ANDROID_APPLICATION_ID get() = androidApplicationIdColumn
        val IOS_APP_ID get() = iosAppIdColumn
        val PORTAL_GROUP_ID get() = portalGroupIdColumn
        val SERVICES get() = servicesColumn
        val ACCENT_COLOR get() = accentColorColumn
        val AFFILIATE_SHOP_LINK get() = affiliateShopLinkColumn
        /**
         * MAX_CLIENTS is a second name for COACH_MEMBERSHIP_MAX_CLIENTS, so both give
         * coach_membership_max_clients.
         */
        val MAX_CLIENTS get() = COACH_MEMBERSHIP_MAX_CLIENTS

        @get:JvmName("getTableName")
        val tableName = "club"
        const val ID = "id"
        const val URL_ID = "url_id"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val DOMAIN = "domain"
        const val LOGO = "logo"
        const val LOGO_BG = "logobg"
        const val COLOUR = "colour"
        const val GRADIENT_START = "gradient_start"
        const val GRADIENT_END = "gradient_end"
        @get:JvmName("getAccentColorColumn")
        val accentColorColumn = "accent_color"
        const val CLASSES_LINK = "classes_link"
        const val INFO_LINK = "info_link"
        const val FACEBOOK_PAGE = "facebook_page"
        const val PRO_LINK = "pro_link"
        const val HOURS = "hours"
        const val HOURS_NOTES = "hours_notes"
        const val WEBSITE = "website"
        const val EMAIL = "email"
        const val LOCATION = "location"
        const val STREET_NAME = "street_name"
        const val STREET_NR = "street_nr"
        const val ZIPCODE = "zipcode"
        const val FORMATTED_ADDRESS = "formatted_address"
        const val COUNTRY_CODE = "country_code"
        /**
         * Unlike the camel-case names around it, currencySignColumn is const. The version 7 ALTER
         * interpolates this same name.
         */
        const val currencySignColumn = "currency_sign"
        const val PHONE = "phone"
        @get:JvmName("getMapImageColumn")
        val mapImageColumn = "mapimg"
        @get:JvmName("getClubInfoCoverImageColumn")
        val clubInfoCoverImageColumn = "club_info_cover_image"
        @get:JvmName("getCityColumn")
        val cityColumn = "city"
        @get:JvmName("getLangColumn")
        val langColumn = "lang"
        @get:JvmName("getAndroidApplicationIdColumn")
        val androidApplicationIdColumn = "android_application_id"
        @get:JvmName("getIosAppIdColumn")
        val iosAppIdColumn = "ios_app_id"
        @get:JvmName("getPortalGroupIdColumn")
        val portalGroupIdColumn = "portal_group_id"
        @get:JvmName("getPrintLogoColumn")
        val printLogoColumn = "print_logo"
        @get:JvmName("getServicesColumn")
        val servicesColumn = "services"
        @get:JvmName("getSuperclubIdColumn")
        val superclubIdColumn = "superclub_id"
        @get:JvmName("getAffiliateShopLinkColumn")
        val affiliateShopLinkColumn = "affiliate_shop_link"
        /**
         * These five names are interpolated into the ALTER statements in onUpgrade as well as
         * passed to the builder, so renaming one changes both the created and the upgraded schema.
         */
        const val IS_NONFITNESS: String = "is_nonfitness"
        const val IS_FREEMIUM_COACHING: String = "is_freemium_coaching"
        const val COACH_MEMBERSHIP_TYPE: String = "coach_membership_type"
        const val COACH_MEMBERSHIP_MAX_CLIENTS: String = "coach_membership_max_clients"
        /**
         * Databases that were at version 129 get this column through onUpgrade.
         */
        const val QR_CODE_PROVIDER: String = "qr_code_provider"
    }
}
