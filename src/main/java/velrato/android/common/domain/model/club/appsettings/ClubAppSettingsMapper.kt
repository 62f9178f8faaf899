/*
 * Turns club app settings JSON models into ClubAppSettings entities. mapJsonModel copies the JSON
 * home screen fields into a CustomHomeScreenSettings that carries the top-level club id. It then
 * maps each navigation item through NavigationItemMapper.fromJsonModel with that same id. An item
 * whose visibility is unknown is logged and dropped, so one bad item does not fail the whole
 * mapping. toEntity and toEntities both route through mapJsonModel.
 */
package velrato.android.common.domain.model.club.appsettings

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper
import velrato.android.common.domain.model.club.navigationitem.NavigationItem
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper
import velrato.android.logging.Logger
import javax.inject.Inject

class ClubAppSettingsMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubAppSettingsJsonModel, ClubAppSettings?> {

    @Inject
    lateinit var navigationItemMapper: NavigationItemMapper
    @Inject
    lateinit var customHomeScreenSettingsMapper: CustomHomeScreenSettingsMapper

    override fun toEntities(jsonModels: List<ClubAppSettingsJsonModel>): List<ClubAppSettings> {
        return jsonModels.map { mapJsonModel(it) }
    }

    /**
     * Throws a NullPointerException if the JSON horizontal text alignment or item shape is null,
     * because both are asserted non-null; the other home screen fields are passed through as they
     * arrive.
     */
    fun mapJsonModel(jsonModel: ClubAppSettingsJsonModel): ClubAppSettings {
        val clubId = jsonModel.clubId
        val jsonCustomHomeScreenSettings = jsonModel.customHomeScreenSettings
        val customHomeScreenSettings = CustomHomeScreenSettings(
            clubId = clubId,
            backgroundColor = jsonCustomHomeScreenSettings.backgroundColor,
            itemsPerRow = jsonCustomHomeScreenSettings.itemsPerRow,
            horizontalTextAlignment =
            jsonCustomHomeScreenSettings.horizontalTextAlignment!!,
            textShadowEnabled = jsonCustomHomeScreenSettings.textShadowEnabled,
            shape = jsonCustomHomeScreenSettings.homescreenItemsShape!!,
            headerBackgroundType = jsonCustomHomeScreenSettings.headerBackgroundType,
            useBackgroundImage = jsonCustomHomeScreenSettings.useBackgroundImage,
            backgroundImage = jsonCustomHomeScreenSettings.backgroundImage,
            backgroundOverlayColor = jsonCustomHomeScreenSettings.backgroundOverlayColor,
            backgroundOverlayOpacity = jsonCustomHomeScreenSettings.backgroundOverlayOpacity,
            tileBorderColor = jsonCustomHomeScreenSettings.homescreenTileBorderColor
        )
        // Items that throw UnknownNavigationItemVisibility are recorded and skipped. For example,
        // with three items where the second has an unknown visibility, the list holds the first
        // and third in their original order. Any other exception from the item mapper propagates
        // out of mapJsonModel.
        val navigationItems = mutableListOf<NavigationItem>()
        for (item in jsonModel.navigationItems) {
            val navItem: NavigationItem? = try {
                NavigationItemMapper.fromJsonModel(item, clubId)
            } catch (exception: NavigationItem.Visibility.UnknownNavigationItemVisibility) {
                Logger.recordException(exception)
                null
            }
            navItem?.let {
                navigationItems.add(navItem)
            }
        }
        return ClubAppSettings(clubId, customHomeScreenSettings, navigationItems)
    }

    /**
     * The return type is nullable to match the JsonModelMapper interface, but mapJsonModel always
     * returns a non-null value or throws.
     */
    override fun toEntity(jsonModel: ClubAppSettingsJsonModel): ClubAppSettings? {
        return mapJsonModel(jsonModel as ClubAppSettingsJsonModel)
    }
}
