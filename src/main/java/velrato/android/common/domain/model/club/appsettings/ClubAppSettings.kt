/*
 * Groups one club's custom home screen settings and its navigation items under the club's id;
 * ClubAppSettingsMapper builds these from JSON.
 */
package velrato.android.common.domain.model.club.appsettings

import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.navigationitem.NavigationItem

class ClubAppSettings(
    val clubId: Long,
    val customHomeScreenSettings: CustomHomeScreenSettings,
    val navigationItems: List<NavigationItem>
)
