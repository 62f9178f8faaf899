/*
 * Loads the banners for the user's club from the local banner table as an Rx Single. A user
 * without a primary club gets an empty list without any query. Otherwise the query keeps rows that
 * are not deleted, have an image, belong to the current club or its super club, and are valid now,
 * newest first. Each row is mapped with the repository's ClubBannerItemMapper, and both branches
 * get applySchedulers.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.banner.BannerTable
import velrato.android.common.extensions.applySchedulers
import javax.inject.Inject
import rx.Single

/**
 * Interactor to retrieve banner items to display within the club banner widget.
 */
class ClubBannerWidgetRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var repository: ClubBannerWidgetItemRepository

    @Inject
    lateinit var userdetails: UserDetails

    fun getBanners(): Single<List<ClubBannerItem>> {
        // Without a primary club, Single.just emits an empty list and the database is never
        // touched.
        val bannersSingle = if (userdetails.hasPrimaryClub()) {
            val query = SqlQueryBuilder().apply {
                select(
                    BannerTable.idColumn,
                    BannerTable.titleColumn,
                    BannerTable.imageColumn,
                    BannerTable.linkColumn,
                    BannerTable.appLinkColumn,
                    BannerTable.appLinkDataColumn
                )
                from(BannerTable.tableName)

                // The time is read once, when the query is built. Validity is checked against the
                // moment getBanners is called, not when the Single is subscribed.
                val now = Timestamp.now().millis
                // In SQLite, "IS NOT 1" also keeps rows whose deleted flag is NULL. A NULL start
                // or end means that side is open. Both bounds are inclusive: with validFrom 1000
                // and validTill 2000, a now of 1500 or 2000 passes, and 2500 does not.
                appendRaw(
                    "  WHERE " +
                            "${BannerTable.deletedColumn} IS NOT 1 AND " +
                            "${BannerTable.imageColumn} IS NOT NULL " +
                            "AND (${BannerTable.clubIdColumn} = ${repository.userDetails.currentClubId} ${clubIdSelectionWithSuperClub()}) " +
                            "AND (${BannerTable.validFromColumn} IS NULL OR $now >= ${BannerTable.validFromColumn}) AND (${BannerTable.validTillColumn} IS NULL OR $now <= ${BannerTable.validTillColumn})"
                )
                // Newest banners come first, by creation time.
                orderBy("${BannerTable.createdColumn} DESC")
            }.build()
            SharedHelpers.select(query).map<List<ClubBannerItem>>(MapCursorToEntitiesFunction(repository.clubBannerItemMapper))
        } else {
            Single.just(emptyList<ClubBannerItem>())
        }

        // Applied to both branches, so callers get the same scheduling either way.
        return bannersSingle.applySchedulers()
    }

    // Also includes the banners of the primary club's super club, when there is one
    private fun clubIdSelectionWithSuperClub(): String {
        // Example: a stored id of 42 adds "OR <club id column> = 42" inside the club parentheses.
        // The default of 0, or any value ≤ 0, adds nothing, so only the current club matches.
        val superClubId = SharedHelpers.getLong(VelratoAppBase.prefs, "primary_club.superclub_id", 0L)
        return if (superClubId > 0L) "OR ${BannerTable.clubIdColumn} = $superClubId" else ""
    }
}
