/*
 * Loads the club rows from the local club table as switcher items, inside a Single passed through
 * RxJavaExtensionsUtils.applySchedulers. The query puts the user's current club first, each cursor
 * row is mapped by the repository's item mapper, and a last step flags the current club. The
 * current club id is read once per call, so the ordering and the flag use the same value.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.extensions.RxJavaExtensionsUtils
import rx.Single
import javax.inject.Inject

class ClubSwitcherRetrieveInteractor @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var repository: ClubSwitcherItemRepository

    fun getClubItems(): Single<List<ClubSwitcherItem>> {
        val currentClubId = userDetails.getCurrentClubId()

        val queryBuilder = SqlQueryBuilder()

        val clubId = ClubTable.ID
        val logo = ClubTable.LOGO
        val printLogo = ClubTable.PRINT_LOGO
        val gradientStart = ClubTable.GRADIENT_START
        val name = ClubTable.NAME
        val formattedAddress = ClubTable.FORMATTED_ADDRESS
        val hours = ClubTable.HOURS
        val superclubId = ClubTable.SUPERCLUB_ID
        queryBuilder.select(clubId, logo, printLogo, gradientStart, name, formattedAddress, hours, superclubId)
        queryBuilder.from(ClubTable.TABLE_NAME)
        // the current club is ordered first, the rest by name
        queryBuilder.orderBy("$clubId = $currentClubId DESC, $name ASC")

        val query = queryBuilder.build()

        return RxJavaExtensionsUtils.applySchedulers(
            SharedHelpers.select(query)
                .map(MapCursorToEntitiesFunction(repository.itemMapper))
                .map { clubs ->
                    for (club in clubs) {
                        // Because the current club sorts first, at most one row is marked before
                        // the loop stops; e.g. with current id 7 and rows 7, 9, 3, only the first
                        // is flagged, and the others keep the default false.
                        club.isCurrent = club.clubId == currentClubId
                        if (club.isCurrent) {
                            break
                        }
                    }
                    clubs
                }
        )
    }
}
