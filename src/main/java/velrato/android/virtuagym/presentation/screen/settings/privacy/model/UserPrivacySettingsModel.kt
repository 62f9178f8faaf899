/*
 * Holds the option lists for the privacy settings screen. nameOptions is filled at construction,
 * while the other three lists start empty and stay mutable for callers to fill.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import velrato.android.common.domain.UserDetails

import javax.inject.Inject

class UserPrivacySettingsModel @Inject constructor() {

    /**
     * Filled by field injection after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDetails: UserDetails

    val nameOptions = arrayListOf(
        UserPrivacySettingsValueOption.FULL_NAME,
        UserPrivacySettingsValueOption.FIRST_NAME_ONLY,
        UserPrivacySettingsValueOption.DISPLAY_NAME_ONLY
    )

    val fullNameOptions = arrayListOf<UserPrivacySettingsValueOption>()
    val clubOptions = arrayListOf<UserPrivacySettingsValueOption>()
    val otherOptions = arrayListOf<UserPrivacySettingsValueOption>()
}
