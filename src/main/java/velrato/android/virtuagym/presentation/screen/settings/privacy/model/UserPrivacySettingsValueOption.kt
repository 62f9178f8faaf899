/*
 * Defines every value a privacy setting can take, pairing the raw string in technicalValue with a
 * display string resource. fromTechnicalValue maps a raw string back to an entry, and the comments
 * group the entries into name, general and special sets.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * All twelve technicalValue strings are distinct, so a lookup matches at most one entry;
 * UserPrivacySettingsModel lists the three name entries in reverse of this order.
 */
enum class UserPrivacySettingsValueOption(val technicalValue: String, @StringRes val nameResId: Int) {

    /* Name options */
    DISPLAY_NAME_ONLY("display_name_only", R.string.display_name),
    FIRST_NAME_ONLY("first_name_only", R.string.first_name_only),
    FULL_NAME("full_name", R.string.full_name),

    /* General options */
    NOBODY("nobody", R.string.nobody),
    PEOPLE_I_FOLLOW("people_i_follow", R.string.people_i_follow),
    FOLLOWERS_OF_FOLLOWERS("followers_of_followers", R.string.followers_of_followers),
    EMPLOYEES_OF_MY_CLUB("employees_of_my_club", R.string.employees_of_my_club),
    EVERYONE_OF_MY_CLUB("everyone_of_my_club", R.string.everyone_of_my_club),
    EVERYBODY("everybody", R.string.everybody),

    /* Special options */
    VISIBLE("visible", R.string.visible_for_everyone),
    VISIBLE_FOR_CLUB("visible_for_club", R.string.visible_for_club),
    NOT_VISIBLE("not_visible", R.string.not_visible);

    companion object {

        /**
         * This is a linear, case-sensitive match, and unknown or differently cased strings give
         * null. For example, "everybody" finds EVERYBODY and returns EVERYONE_OF_MY_CLUB, so
         * EVERYBODY is never returned.
         */
        fun fromTechnicalValue(technicalValue: String): UserPrivacySettingsValueOption? {
            val option = values().firstOrNull { it.technicalValue == technicalValue }

            // Return 'Everyone of my club' in case the option is 'Everybody'
            return if (option == EVERYBODY) {
                EVERYONE_OF_MY_CLUB
            } else {
                option
            }
        }
    }
}
