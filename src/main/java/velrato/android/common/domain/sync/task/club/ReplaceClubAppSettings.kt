/*
 * Writes downloaded club app settings into local storage. For each club it replaces the custom
 * home screen settings and rebuilds the club's navigation items from the enabled ones. Each club's
 * writes are combined into one Single, and all clubs' Singles are combined into the returned one.
 * The current club's home screen settings also go to ClubPrefsDataMapper right away.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper
import velrato.android.common.domain.db.navigationitem.operation.DeleteAllNavigationItemsForClub
import velrato.android.common.domain.model.club.appsettings.ClubAppSettings
import velrato.android.common.domain.model.club.navigationitem.NavigationItem
import velrato.android.common.domain.prefs.ClubPrefsDataMapper
import javax.inject.Inject
import rx.Single
import rx.functions.Func1

class ReplaceClubAppSettings @Inject constructor() : Func1<List<ClubAppSettings>, Single<*>> {

    @Inject lateinit var customHomeScreenSettingsDataMapper: CustomHomeScreenSettingsDataMapper
    @Inject lateinit var navigationItemDataMapper: NavigationItemDataMapper
    @Inject lateinit var clubPrefsDataMapper: ClubPrefsDataMapper

    override fun call(clubAppSettings: List<ClubAppSettings>): Single<*> {
        val listOfSingles = ArrayList<Single<*>>()

        for (appSettings in clubAppSettings) {
            val mySingles = ArrayList<Single<*>>()
            // get our new club settings
            val customHomeScreenSettings = appSettings.customHomeScreenSettings
            // if we are updating the current club, also update the current club's home screen settings
            if (customHomeScreenSettings.clubId == VelratoAppBase.prefs.getCurrentClubId()) {
                // This runs when call is invoked, before the returned Single is subscribed, so the
                // prefs change does not wait for the database writes.
                ClubPrefsDataMapper.saveHomeScreenSettings(customHomeScreenSettings)
            }
            mySingles.add(ReplaceCustomHomeScreenSettings(listOf(customHomeScreenSettings)).toSingle())

            // delete existing navigation items and insert the enabled new ones
            val newNavigationItems = ArrayList<NavigationItem>()
            // Disabled items are dropped, so three items with one disabled leave two to insert.
            for (navigationItem in appSettings.navigationItems) {
                if (navigationItem.enabled) {
                    newNavigationItems.add(navigationItem)
                }
            }
            // Deleting first and inserting in flatMap keeps the insert after the delete, so the
            // club ends with only the new enabled items rather than these plus the old ones.
            mySingles.add(DeleteAllNavigationItemsForClub(appSettings.clubId).toSingle()
                    .flatMap(InsertNavigationItems(newNavigationItems)))
            listOfSingles.add(Single.create(ZipSinglesAction(@Suppress("UNCHECKED_CAST") (mySingles as List<Single<Number>>))))
        }
        return Single.create(ZipSinglesAction(@Suppress("UNCHECKED_CAST") (listOfSingles as List<Single<Number>>)))
    }

    /**
     * The inner class has the same name as the insert operation, which is why call uses that
     * class's fully qualified name, and the Int from the delete is ignored.
     */
    inner class InsertNavigationItems(val navigationItems: List<NavigationItem>) : Func1<Int, Single<*>> {
        override fun call(integer: Int): Single<*> {
            return velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems(navigationItems).toSingle()
        }
    }
}
