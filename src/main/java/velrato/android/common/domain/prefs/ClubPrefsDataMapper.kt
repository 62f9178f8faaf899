/*
 * Writes a Club into the app prefs as the current primary club. saveClub first removes every
 * "primary_club." key, so any such key it leaves unwritten is absent rather than stale. It then
 * writes the id, the text, numeric and boolean fields, the features, any coach membership and any
 * custom home screen settings. Text values go through putIfNotEmpty, home screen values through
 * saveHomeScreenSettings, and each feature through the overridable saveFeature.
 */
package velrato.android.common.domain.prefs

import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings

import javax.inject.Inject

@StabilityInferred(parameters = 0)
open class ClubPrefsDataMapper @Inject constructor() : IClubPrefsDataMapper {

    /**
     * Final, so among these methods a subclass can override only saveFeature.
     */
    final override fun saveClub(club: Club) {

        // Clear out all the saved primary_club preferences
        VelratoAppBase.prefs.removeWithPrefix("primary_club.")

        // Stored under "profile.", outside the cleared prefix. Note the value-then-key argument
        // order that putLong, putInt and putFloat take.
        VelratoAppBase.prefs.putLong(club.id, "profile.primary_club")

        // Save basic info
        val superClubId = club.ownerId
        // With no owner id the key stays absent, since the clear above removed the previous club's
        // value.
        if (superClubId != null) {
            VelratoAppBase.prefs.putLong(superClubId, "primary_club.superclub_id")
        }
        putIfNotEmpty("primary_club.name", club.name)
        putIfNotEmpty("primary_club.domain", club.domain)
        putIfNotEmpty("primary_club.facebook_url", club.backgroundImageUrl)
        putIfNotEmpty("primary_club.pro_link", club.logoUrl)
        putIfNotEmpty("primary_club.logo", club.headerImageUrl)
        putIfNotEmpty("primary_club.logo_bg", club.timeZone)
        putIfNotEmpty("primary_club.android_application_id", club.androidAppId)
        putIfNotEmpty("primary_club.neo_health_affiliate_club_shop_link", club.description)
        putIfNotEmpty("primary_club.language", club.lang)
        putIfNotEmpty("primary_club.country_code", club.countryCode)
        putIfNotEmpty("primary_club.currency_sign", club.city)

        // Save numeric info
        VelratoAppBase.prefs.putInt(club.maxClassSize, "primary_club.gradient_start")
        VelratoAppBase.prefs.putInt(club.maxBookingsPerDay, "primary_club.gradient_end")
        VelratoAppBase.prefs.putInt(club.houseNumber, "primary_club.accent_color")
        VelratoAppBase.prefs.putInt(club.maxGroupSize, "primary_club.colour")
        VelratoAppBase.prefs.putInt(club.timeZoneOffset, "primary_club.portal_group_id")

        // Save booleans
        VelratoAppBase.prefs.putBoolean("primary_club.is_nonfitness", club.isPublic)
        VelratoAppBase.prefs.putBoolean("primary_club.is_freemium_coaching", club.isActive)

        // Save features
        VelratoAppBase.prefs.putString("feature.qr_code_provider", club.qrCodeProvider?.technicalName)
        // Throws if features is null; SwitchClub sets it just before calling saveClub.
        val features = club.features!!
        // Each feature is stored under "feature." plus its option key; for example, an enabled
        // feature with key k becomes feature.k = true.
        for (feature in features) {
            val featureOption = feature.featureOption
            val featureKey = featureOption.key
            saveFeature(featureKey, feature.enabled)
        }

        // Coaching info
        val membership = club.coachMembership
        // Written only when the club has a coach membership; otherwise these three keys stay
        // cleared.
        if (membership != null) {
            VelratoAppBase.prefs.putString("primary_club.coach_app_membership_type", membership.typeName)
            VelratoAppBase.prefs.putString("primary_club.coach_app_membership_tier", membership.type.simpleName)
            VelratoAppBase.prefs.putInt(membership.maxClients, "primary_club.coach_app_membership_max_clients")
        }

        val customHomeScreenSettings = club.customHomeScreenSettings
        // Null settings leave every home screen key cleared.
        if (customHomeScreenSettings != null) {
            saveHomeScreenSettings(customHomeScreenSettings)
        }
    }

    /**
     * saveClub routes every feature through here, so a subclass can change how features are
     * stored.
     */
    open fun saveFeature(featureName: String, featureBoolean: Boolean) {
        VelratoAppBase.prefs.putBoolean("feature.$featureName", featureBoolean)
    }

    companion object {

        /**
         * TextUtils.isEmpty is true for both null and "", so either one leaves the key untouched.
         * After saveClub's clear, that means the key is absent rather than holding an older value.
         */
        fun putIfNotEmpty(key: String, value: String?) {
            val valueExists = !TextUtils.isEmpty(value)
            if (valueExists) {
                VelratoAppBase.prefs.putString(key, value)
            }
        }

        /**
         * Lives in the companion, so it can be called without an instance; it writes only keys
         * under "primary_club.".
         */
        fun saveHomeScreenSettings(customHomeScreenSettings: CustomHomeScreenSettings) {
            putIfNotEmpty("primary_club.homescreen_background_color", customHomeScreenSettings.backgroundColor)
            putIfNotEmpty("primary_club.horizontal_text_alignment", customHomeScreenSettings.horizontalTextAlignment)
            // The booleans and the items-per-row count are always written, unlike the text values
            // around them.
            VelratoAppBase.prefs.putBoolean("primary_club.text_shadow_enabled", customHomeScreenSettings.textShadowEnabled)
            VelratoAppBase.prefs.putInt(customHomeScreenSettings.itemsPerRow, "primary_club.items_per_row")
            putIfNotEmpty("primary_club.homescreen_items_shape", customHomeScreenSettings.shape)
            // A null header type is stored as "" rather than skipped, so this key is always
            // present after a settings save.
            VelratoAppBase.prefs.putString("primary_club.header_background_type", customHomeScreenSettings.headerBackgroundType ?: "")
            VelratoAppBase.prefs.putBoolean("primary_club.use_background_image", customHomeScreenSettings.useBackgroundImage)
            putIfNotEmpty("primary_club.background_image", customHomeScreenSettings.backgroundImage)
            putIfNotEmpty("primary_club.background_overlay_color", customHomeScreenSettings.backgroundOverlayColor)
            // A null opacity is stored as 1f.
            VelratoAppBase.prefs.putFloat(customHomeScreenSettings.backgroundOverlayOpacity ?: 1f, "primary_club.background_overlay_opacity")
            putIfNotEmpty("primary_club.homescreen_tile_border_color", customHomeScreenSettings.tileBorderColor)
        }
    }
}
