/*
 * Builds Club domain objects from two sources: server JSON models and rows of a local database
 * cursor. The JSON path copies fields across, turns hex colour strings into packed colour ints,
 * and joins latitude and longitude into one location string. It then attaches a feature list and a
 * subscribed-content list built from the same JSON model. The cursor path reads each ClubTable
 * column through CursorHelper, decodes the opening-period and services columns as JSON lists with
 * LoganSquare, and does not set features or subscribed contents. Both paths create a
 * CoachMembership only when its type text is non-empty and its client limit is above zero.
 */
package velrato.android.common.domain.model.club

import android.database.Cursor
import android.graphics.Color
import android.text.TextUtils
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubV0JsonModel
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContent
import java.io.IOException
import javax.inject.Inject

/**
 * Implements both the JSON and the cursor mapping contracts of Mapper, so one instance serves both
 * paths; its two lateinit fields are filled by field injection after construction, not by the
 * constructor.
 */
class ClubMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubV0JsonModel, Club>, Mapper.CursorMapper<Club> {

    /**
     * toEntity reads this field, so calling toEntity before injection throws
     * UninitializedPropertyAccessException before any club is returned.
     */
    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper

    /**
     * Read by toEntity in the same way as clubFeatureMapper, with the same exception if it was
     * never injected.
     */
    @Inject
    lateinit var clubSubscribedContentMapper: ClubSubscribedContentMapper

    /**
     * Parses a hex color code with or without a leading '#', falling back to black
     */
    private fun parseHexColor(hex_color:String?):Int {
        try {
            // The !! turns a null input into a NullPointerException, which the catch below maps to
            // black, so null and unparseable strings give the same result.
            var hex_color = hex_color!!
            // Workaround for 3-char colour codes
            if (hex_color.length == 3) {
                // Each character of a 3-char code is doubled, e.g. "fff" becomes "ffffff" and
                // then "#ffffff".
                hex_color = hex_color.map { "$it$it" }.joinToString("")
            }

            // Check for heading # in string
            if (!hex_color.startsWith("#")) {
                // Color.parseColor parses hex only after a leading '#', so "336699" becomes
                // "#336699"; an 8-digit value like "80336699" becomes "#80336699", which
                // parseColor reads with alpha first.
                hex_color = "#".plus(hex_color)
            }

            // Because a '#' is always added, a colour name such as "blue" becomes "#blue" and
            // throws, as does a hex string of the wrong length such as "#12345"; both end in the
            // catch.
            return Color.parseColor(hex_color)
        }
        catch(exception:Exception) {
            // Any failure, including a null input, gives opaque black (0xFF000000) rather than a
            // transparent colour.
            return Color.BLACK
        }
    }

    /**
     * Maps each model in input order through toEntity; an empty input gives an empty list, and an
     * exception from any one element aborts the whole call.
     */
    override fun toEntities(jsonModels: List<ClubV0JsonModel>): MutableList<Club> {
        val clubs = ArrayList<Club>(jsonModels.size)
        for (jsonModel in jsonModels) {
            clubs.add(toEntity(jsonModel))
        }
        return clubs
    }

    override fun fromCursor(cursor: Cursor): Club {
        // Starts as an empty list, so a parse failure below still passes a non-null list to Club.
        var openingPeriodList: MutableList<ClubOpeningPeriodJsonModel> = ArrayList<ClubOpeningPeriodJsonModel>()

        try {
            val openingPeriodsString = CursorHelper.getString(cursor, ClubTable.HOURS)
            // A null or empty column means no opening periods; non-empty text is parsed as a JSON
            // array of ClubOpeningPeriodJsonModel.
            openingPeriodList = if (!TextUtils.isEmpty(openingPeriodsString)) LoganSquare.parseList(openingPeriodsString, ClubOpeningPeriodJsonModel::class.java) else ArrayList<ClubOpeningPeriodJsonModel>()
        } catch (e: IOException) {
            // Only IOException is caught: malformed JSON prints a stack trace and leaves the empty
            // list, while any other exception propagates out of fromCursor.
            e.printStackTrace()
        }

        var servicesList: MutableList<ClubServiceJsonModel> = ArrayList<ClubServiceJsonModel>()

        try {
            val servicesString = CursorHelper.getString(cursor, ClubTable.SERVICES)
            // Same pattern as the opening periods, applied to the services column.
            servicesList = if (!TextUtils.isEmpty(servicesString)) LoganSquare.parseList(servicesString, ClubServiceJsonModel::class.java) else ArrayList<ClubServiceJsonModel>()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val type = CursorHelper.getString(cursor, ClubTable.COACH_MEMBERSHIP_TYPE)
        val maxClients = CursorHelper.getInt(cursor, ClubTable.COACH_MEMBERSHIP_MAX_CLIENTS)
        // Applies the same rule as toEntity: a row with a non-empty type but max clients 0, or an
        // empty type with 20, gives a Club with no coach membership.
        val coachMembership = if (type.isNullOrEmpty() || maxClients <= 0) null else CoachMembership(type, maxClients)

        // The !! on several string columns throws a NullPointerException when such a column is
        // null; colour columns are read as plain ints, so no hex parsing happens on this path.
        return Club(
                CursorHelper.getLong(cursor, ClubTable.ID),
                CursorHelper.getLong(cursor, ClubTable.SUPERCLUB_ID),
                CursorHelper.getString(cursor, ClubTable.URL_ID)!!,
                CursorHelper.getString(cursor, ClubTable.NAME)!!,
                CursorHelper.getString(cursor, ClubTable.FACEBOOK_PAGE),
                CursorHelper.getString(cursor, ClubTable.PRO_LINK),
                CursorHelper.getString(cursor, ClubTable.DESCRIPTION),
                CursorHelper.getString(cursor, ClubTable.LOGO),
                CursorHelper.getString(cursor, ClubTable.PRINT_LOGO),
                CursorHelper.getString(cursor, ClubTable.DOMAIN)!!,
                CursorHelper.getString(cursor, ClubTable.LOGO_BG),
                CursorHelper.getInt(cursor, ClubTable.COLOUR),
                CursorHelper.getInt(cursor, ClubTable.GRADIENT_START),
                CursorHelper.getInt(cursor, ClubTable.GRADIENT_END),
                CursorHelper.getString(cursor, ClubTable.INFO_LINK),
                CursorHelper.getString(cursor, ClubTable.ANDROID_APPLICATION_ID)!!,
                CursorHelper.getString(cursor, ClubTable.IOS_APP_ID)!!,
                openingPeriodList,
                CursorHelper.getString(cursor, ClubTable.HOURS_NOTES),
                CursorHelper.getString(cursor, ClubTable.COUNTRY_CODE)!!,
                CursorHelper.getString(cursor, ClubTable.CURRENCY_SIGN),
                CursorHelper.getString(cursor, ClubTable.STREET_NAME)!!,
                CursorHelper.getString(cursor, ClubTable.ZIPCODE),
                CursorHelper.getString(cursor, ClubTable.CITY),
                CursorHelper.getString(cursor, ClubTable.WEBSITE),
                CursorHelper.getString(cursor, ClubTable.EMAIL),
                CursorHelper.getString(cursor, ClubTable.PHONE),
                CursorHelper.getString(cursor, ClubTable.LOCATION)!!,
                CursorHelper.getInt(cursor, ClubTable.ACCENT_COLOR),
                CursorHelper.getString(cursor, ClubTable.FORMATTED_ADDRESS)!!,
                CursorHelper.getString(cursor, ClubTable.LANG)!!,
                CursorHelper.getString(cursor, ClubTable.CLUB_INFO_COVER_IMAGE),
                CursorHelper.getInt(cursor, ClubTable.PORTAL_GROUP_ID),
                servicesList,
                CursorHelper.getString(cursor, ClubTable.AFFILIATE_SHOP_LINK),
                CursorHelper.getBoolean(cursor, ClubTable.IS_NONFITNESS),
                CursorHelper.getBoolean(cursor, ClubTable.IS_FREEMIUM_COACHING),
                coachMembership,
                QrCodeProvider.fromName(CursorHelper.getString(cursor, ClubTable.QR_CODE_PROVIDER))
        )
    }

    override fun toEntity(jsonModel: ClubV0JsonModel): Club {
        // Joins the coordinates with a comma and no space; for example, lat 52.37 and lng 4.89
        // give "52.37,4.89".
        val location = "${jsonModel.gps_location.lat},${jsonModel.gps_location.lng}"

        val clubMembership = jsonModel.coach_app_membership
        // Both conditions must hold: a type with max_clients 0, or an empty type with max_clients
        // 20, gives null.
        val coachMembership =
                if (clubMembership.type.isNotEmpty() && clubMembership.max_clients > 0)
                    CoachMembership(clubMembership.type, clubMembership.max_clients) else null

        // Colours pass through parseHexColor, so a missing or invalid colour becomes black; a null
        // currency_sign becomes an empty string; and the JSON lists are copied into new mutable
        // lists.
        val club = Club(
                jsonModel.id.toLong(),
                jsonModel.superclub_id,
                jsonModel.url_id,
                jsonModel.name,
                jsonModel.fb_page,
                jsonModel.pro_link,
                jsonModel.description,
                jsonModel.logo,
                jsonModel.print_logo,
                jsonModel.domain,
                jsonModel.background,
                parseHexColor(jsonModel.color),
                parseHexColor(jsonModel.gradient_light),
                parseHexColor(jsonModel.gradient_dark),
                jsonModel.club_info_link,
                jsonModel.android_application_id,
                jsonModel.ios_app_id,
                jsonModel.opening_periods.toMutableList(),
                jsonModel.opening_notes,
                jsonModel.country_code,
                jsonModel.currency_sign ?: "",
                jsonModel.street_name,
                jsonModel.zipcode,
                jsonModel.city,
                jsonModel.website,
                jsonModel.email,
                jsonModel.phone,
                location,
                parseHexColor(jsonModel.accent_color),
                jsonModel.formatted_address,
                jsonModel.lang,
                jsonModel.club_info_cover_image,
                jsonModel.portal_group_id,
                jsonModel.services.toMutableList(),
                jsonModel.affiliate_shop_link,
                jsonModel.nonfitness,
                jsonModel.freemium_coaching,
                coachMembership,
                QrCodeProvider.fromName(jsonModel.qr_code_provider)
        )

        // Fails when the feature mapper was not injected
        clubFeatureMapper

        // The JSON id is converted to Long wherever it is used as a club key, both for the feature
        // list and for each subscribed-content item.
        val clubId = jsonModel.id

        // Club features
        val clubFeatureList = ClubFeatureMapper.ClubFeatureList(clubId.toLong())
        // Each flag of the features object is recorded under its ClubFeatureOption key, with one
        // addFeature call per option.
        val clubFeatureJsonModel = jsonModel.features
        clubFeatureList.addFeature(ClubFeatureOption.QR_CODES, clubFeatureJsonModel.enable_qrcodes)
        clubFeatureList.addFeature(ClubFeatureOption.COMMUNITY, clubFeatureJsonModel.enable_community)
        clubFeatureList.addFeature(ClubFeatureOption.CHALLENGES, clubFeatureJsonModel.enable_challenges)
        clubFeatureList.addFeature(ClubFeatureOption.PROGRESS_TRACKER, clubFeatureJsonModel.enable_progress_tracker)
        clubFeatureList.addFeature(ClubFeatureOption.ACTIVITY_CALENDAR, clubFeatureJsonModel.enable_activity_calendar)
        clubFeatureList.addFeature(ClubFeatureOption.TRAINING, clubFeatureJsonModel.enable_training)
        clubFeatureList.addFeature(ClubFeatureOption.CLUB_PLANS, clubFeatureJsonModel.enable_club_plans)
        clubFeatureList.addFeature(ClubFeatureOption.PLATFORM_PLANS, clubFeatureJsonModel.enable_platform_plans)
        clubFeatureList.addFeature(ClubFeatureOption.PLAN_CREATION, clubFeatureJsonModel.enable_plan_creation)
        clubFeatureList.addFeature(ClubFeatureOption.CLUB_PLAN_CREATION, clubFeatureJsonModel.enable_club_plan_creation)
        clubFeatureList.addFeature(ClubFeatureOption.CUSTOM_HOME_SCREEN, clubFeatureJsonModel.enable_custom_homescreen)
        clubFeatureList.addFeature(ClubFeatureOption.COACHES_COACH_ALL, clubFeatureJsonModel.enable_coaches_coach_all)
        clubFeatureList.addFeature(ClubFeatureOption.NUTRITION, clubFeatureJsonModel.enable_nutrition)
        clubFeatureList.addFeature(ClubFeatureOption.CLUB_FINDER, clubFeatureJsonModel.enable_clubfinder)
        clubFeatureList.addFeature(ClubFeatureOption.TOUCH_APP, clubFeatureJsonModel.enable_touch_app)
        clubFeatureList.addFeature(ClubFeatureOption.COACH_FINDER, clubFeatureJsonModel.enable_coach_finder)
        clubFeatureList.addFeature(ClubFeatureOption.QUESTIONNAIRES, clubFeatureJsonModel.enable_questionnaires)
        clubFeatureList.addFeature(ClubFeatureOption.VIEW_CREDITS, clubFeatureJsonModel.clients_can_view_credits)
        clubFeatureList.addFeature(ClubFeatureOption.ADMINISTRATION_MODULE, clubFeatureJsonModel.enable_administration_module)
        clubFeatureList.addFeature(ClubFeatureOption.SCHEDULE, clubFeatureJsonModel.enable_schedule)
        clubFeatureList.addFeature(ClubFeatureOption.CUSTOM_GOALS, clubFeatureJsonModel.enable_custom_goals)
        clubFeatureList.addFeature(ClubFeatureOption.ACCOUNT_INFO, clubFeatureJsonModel.feature_club_account_info)
        clubFeatureList.addFeature(ClubFeatureOption.HABITS, clubFeatureJsonModel.enable_habits)
        // The JSON field means the personal-info intake is hidden, while the option means it is
        // shown, hence the negation: hide true stores APP_INTAKE_PERSONAL_INFO as false.
        clubFeatureList.addFeature(ClubFeatureOption.APP_INTAKE_PERSONAL_INFO, !clubFeatureJsonModel.hide_app_intake_personal_info)
        // Unlike the intake flag above, HIDE_GENDER keeps the hide flag as it is, so true means
        // the gender options are hidden.
        clubFeatureList.addFeature(ClubFeatureOption.HIDE_GENDER, clubFeatureJsonModel.hide_all_gender_options)
        clubFeatureList.addFeature(ClubFeatureOption.FITNESS_ON_DEMAND, clubFeatureJsonModel.enable_fitness_on_demand)
        clubFeatureList.addFeature(ClubFeatureOption.FITNESS_ON_DEMAND_FOR_NON_PRO_USERS, clubFeatureJsonModel.enable_fitness_on_demand_for_non_pro_users)
        clubFeatureList.addFeature(ClubFeatureOption.MINDVIBE, clubFeatureJsonModel.enable_mindvibe)
        clubFeatureList.addFeature(ClubFeatureOption.CLASS_SCHEDULE_DAY_VIEW, clubFeatureJsonModel.enable_class_schedule_day_view)
        clubFeatureList.addFeature(ClubFeatureOption.VIDEO_WORKOUTS, clubFeatureJsonModel.enable_video_service)
        clubFeatureList.addFeature(ClubFeatureOption.FITZONE, clubFeatureJsonModel.enable_fitzone)
        clubFeatureList.addFeature(ClubFeatureOption.FITZONE_ANT, clubFeatureJsonModel.enable_fitzone_ant)
        clubFeatureList.addFeature(ClubFeatureOption.ADDITIONAL_GENDER_OPTIONS, clubFeatureJsonModel.enable_additional_gender_options)
        clubFeatureList.addFeature(ClubFeatureOption.FLEXIBLE_SCHEDULE, clubFeatureJsonModel.enable_flexible_schedule)
        clubFeatureList.addFeature(ClubFeatureOption.FLEXIBLE_SCHEDULE_COACH_APP, clubFeatureJsonModel.enable_flexible_schedule_on_coach_app)
        clubFeatureList.addFeature(ClubFeatureOption.ACTIVITY_RPE, clubFeatureJsonModel.enable_activity_rpe)
        clubFeatureList.addFeature(ClubFeatureOption.CHECKIN, clubFeatureJsonModel.enable_checkin)

        val enabledDevices = jsonModel.enabled_devices
        // Device options come from a list of names instead of booleans, and an option is on only
        // when its exact name appears; for example, a list holding one matching name turns that
        // option on and stores false for the other eight.
        if (enabledDevices.isNotEmpty()) {
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_ONYX, enabledDevices.contains("neo_health_onyx"))
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_ONYX_SE, enabledDevices.contains("neo_health_onyx_se"))
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_GO, enabledDevices.contains("neo_health_go"))
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_PULSE, enabledDevices.contains("neo_health_pulse"))
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_BEAT, enabledDevices.contains("neo_health_beat"))
            clubFeatureList.addFeature(ClubFeatureOption.GARMIN_HEARTRATE_TRACKERS, enabledDevices.contains("garmin_heartrate_trackers"))
            clubFeatureList.addFeature(ClubFeatureOption.MYZONE_HEARTRATE_TRACKERS, enabledDevices.contains("myzone_heartrate_trackers"))
            clubFeatureList.addFeature(ClubFeatureOption.POLAR_HEARTRATE_TRACKERS, enabledDevices.contains("polar_heartrate_trackers"))
            clubFeatureList.addFeature(ClubFeatureOption.OTHER_HEARTRATE_TRACKERS, enabledDevices.contains("other_heartrate_trackers"))
        } else {
            // An empty list still records all nine device options as false, the same entries the
            // first branch would produce, so the same keys are present in both branches.
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_ONYX, false)
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_ONYX_SE, false)
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_GO, false)
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_PULSE, false)
            clubFeatureList.addFeature(ClubFeatureOption.NEO_HEALTH_BEAT, false)
            clubFeatureList.addFeature(ClubFeatureOption.GARMIN_HEARTRATE_TRACKERS, false)
            clubFeatureList.addFeature(ClubFeatureOption.MYZONE_HEARTRATE_TRACKERS, false)
            clubFeatureList.addFeature(ClubFeatureOption.POLAR_HEARTRATE_TRACKERS, false)
            clubFeatureList.addFeature(ClubFeatureOption.OTHER_HEARTRATE_TRACKERS, false)
        }
        // Features are attached after construction rather than passed to the Club constructor.
        club.features = clubFeatureList

        // Subscribed content
        val subscribedContentJsonModels = jsonModel.subscribed_content

        // Fails when the subscribed content mapper was not injected
        clubSubscribedContentMapper

        // Flattens the nested JSON: each content type of each subscribed entry becomes one
        // SubscribedContent pairing this club's id with the entry's club_id. For example, two
        // entries with two and three content types yield five items, and duplicates are kept.
        val subscribedContentList = ArrayList<SubscribedContent>()
        for (subscribedContentJsonModel in subscribedContentJsonModels) {
            for (contentType in subscribedContentJsonModel.content_types) {
                subscribedContentList.add(SubscribedContent(clubId.toLong(), subscribedContentJsonModel.club_id.toLong(), contentType))
            }
        }
        // An empty subscribed_content array still sets an empty, non-null list here.
        club.subscribedContents = subscribedContentList

        return club
    }
}
