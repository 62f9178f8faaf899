/*
 * Queries the current club's custom tiles and maps each row through CustomHomeScreenItemMapper.
 * The work sits in Single.fromCallable, so the query runs again for each subscriber, on the
 * schedulers that applySchedulers sets.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject
import rx.Single

/**
 * Reads the tiles of the current club's custom home screen: its visible, not deleted navigation
 * items in home screen order.
 */
class CustomHomeScreenTileRepository @Inject constructor() {

    @Inject
    lateinit var itemMapper: CustomHomeScreenItemMapper

    @Inject
    lateinit var userDetails: UserDetails

    fun getTiles(): Single<List<CustomHomeScreenTileItem>> = Single.fromCallable<List<CustomHomeScreenTileItem>> {
        val query = "SELECT * FROM ${NavigationItemTable.tableName} WHERE ${NavigationItemTable.clubIdColumn} = ? AND " +
                "${NavigationItemTable.homeScreenVisibleColumn} = 1 AND ${NavigationItemTable.deletedColumn} = 0 " +
                "ORDER BY ${NavigationItemTable.homeScreenOrderColumn}"
        // The club id is bound as a selection argument rather than concatenated into the SQL, and
        // it is read when the query runs.
        val cursor = CommonInjector.applicationComponent.database().rawQuery(query, arrayOf(userDetails.currentClubId.toString()))
        val tiles = ArrayList<CustomHomeScreenTileItem>()
        // use closes the cursor even if mapping throws; the exception then reaches the Single as
        // an error. A query with no rows gives an empty list.
        cursor.use {
            while (it.moveToNext()) {
                tiles.add(itemMapper.fromCursor(it))
            }
        }
        tiles
    }.applySchedulers()
}
