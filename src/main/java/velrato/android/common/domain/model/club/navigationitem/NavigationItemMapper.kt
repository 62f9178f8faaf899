/*
 * Maps club-settings JSON navigation items into NavigationItem, and maps NavigationItem into
 * ContentValues for NavigationItemTable. fromJsonModel turns the integer proOnly into a Visibility
 * and the deleted flag into isVisibleInApp. toContentValues reverses both, so each property lands
 * in the column named after the JSON field it came from. The instance toContentValues only casts
 * and delegates to the companion.
 */
package velrato.android.common.domain.model.club.navigationitem

import android.content.ContentValues
import velrato.android.common.data.Mapper
import velrato.android.common.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import javax.inject.Inject

class NavigationItemMapper @Inject constructor() : Mapper(), Mapper.ContentValuesMapper<Any> {

    companion object {

        /**
         * For example, proOnly 2 gives NON_PRO_MEMBERS. Any other value outside 0 to 2, such as 3,
         * throws UnknownNavigationItemVisibility to the caller instead of falling back to a
         * default.
         */
        fun fromJsonModel(model: NavigationItemJsonModel, clubId: Long): NavigationItem {
            val visibility = when (model.proOnly) {
                NavigationItem.Visibility.EVERYONE.id -> NavigationItem.Visibility.EVERYONE
                NavigationItem.Visibility.PRO_MEMBERS.id -> {
                    NavigationItem.Visibility.PRO_MEMBERS
                }
                NavigationItem.Visibility.NON_PRO_MEMBERS.id -> {
                    NavigationItem.Visibility.NON_PRO_MEMBERS
                }
                else -> {
                    throw NavigationItem.Visibility.UnknownNavigationItemVisibility(model.proOnly)
                }
            }
            // Several properties take fields with other names: title comes from homeScreenLabel,
            // subtitle from homeScreenPictureAndroid, label from itemBackgroundColor and iconUrl
            // from webLinkAuthenticationMethod. isVisibleInApp is false only when deleted is
            // exactly 1, so 0 or 2 both count as visible.
            return NavigationItem(
                id = model.navigationItemId,
                clubId = clubId,
                enabled = model.homeScreenVisible,
                title = model.homeScreenLabel,
                sortOrder = model.homeScreenOrder,
                subtitle = model.homeScreenPictureAndroid,
                label = model.itemBackgroundColor,
                visibility = visibility,
                deepLink = model.androidLink,
                iconUrl = model.webLinkAuthenticationMethod,
                isVisibleInApp = model.deleted != 1
            )
        }

        fun toContentValues(navigationItem: NavigationItem): ContentValues {
            val contentValues = ContentValues()

            contentValues.put(NavigationItemTable.idColumn, navigationItem.id)
            contentValues.put(NavigationItemTable.clubIdColumn, navigationItem.clubId)
            // The boolean is stored as an integer, with true written as 1 and false as 0.
            contentValues.put(NavigationItemTable.homeScreenVisibleColumn, if (navigationItem.enabled) 1 else 0)
            contentValues.put(NavigationItemTable.homeScreenLabelColumn, navigationItem.title)
            contentValues.put(NavigationItemTable.homeScreenOrderColumn, navigationItem.sortOrder)
            contentValues.put(NavigationItemTable.homeScreenPictureColumn, navigationItem.subtitle)
            contentValues.put(NavigationItemTable.itemBackgroundColorColumn, navigationItem.label)
            // Stores the enum's integer id, the same value fromJsonModel accepts, so a stored row
            // resolves to the same Visibility again.
            contentValues.put(NavigationItemTable.proOnlyColumn, navigationItem.visibility.id)
            contentValues.put(NavigationItemTable.appLinkColumn, navigationItem.deepLink)
            contentValues.put(NavigationItemTable.webLinkAuthenticationMethodColumn, navigationItem.iconUrl)
            // Writes 1 when isVisibleInApp is false, the reverse of the deleted != 1 check in
            // fromJsonModel.
            contentValues.put(
                NavigationItemTable.deletedColumn,
                if (navigationItem.isVisibleInApp) 0 else 1
            )

            return contentValues
        }
    }

    /**
     * This is an unchecked cast, so passing anything other than a NavigationItem throws
     * ClassCastException.
     */
    override fun toContentValues(`object`: Any): ContentValues {
        return Companion.toContentValues(`object` as NavigationItem)
    }
}
