/*
 * Downloads club app settings only when at least one stored club has the custom home screen
 * feature switched on. On subscribe, the task builds a SQL join between the club and club feature
 * tables and runs it through ClubRepository. SyncIfAny then either returns a dummy value at once
 * or sends the API request, parses and maps the response, and hands the entities to
 * ReplaceClubAppSettings. Both paths end in the shared timestamp helper on success or in
 * OnSyncError on failure.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.clubsettings.request.ClubAppSettingsApiRequestGet
import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber
import rx.functions.Func1

class ClubAppSettingsSyncTask @Inject constructor() : Single.OnSubscribe<Void> {
    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var requester: ClubAppSettingsRequester

    @Inject
    lateinit var replaceClubAppSettings: ReplaceClubAppSettings

    override fun call(subscriber: SingleSubscriber<in Void>) {
        val syncFinished =
            CommonOnSuccessUpdateSyncTimestamp(
                subscriber as SingleSubscriber<in Long>,
                "club app settings downloaded : sync task finished",
                CommonSyncTimestampTracker.Options.CLUB_APP_SETTINGS,
            )

        val clubTableName = ClubTable.TABLE_NAME
        val clubFeatureTableName = ClubFeatureTable.tableName
        // Produces "<clubTable>.<id> = <clubFeatureTable>.<clubId>", which pairs each club row
        // with its own feature rows.
        val clubsWithCustomHomeScreenOnClause =
            "%s.%s = %s.%s".format(
                clubTableName,
                ClubTable.ID,
                clubFeatureTableName,
                ClubFeatureTable.clubIdColumn,
            )
        // Set the columns in the query and onClause to be table-name-qualified
        val clubFeatureNameColumn = "$clubFeatureTableName.${ClubFeatureTable.nameColumn}"
        // Qualifying the columns keeps the WHERE clause unambiguous when both joined tables have a
        // column with the same name.
        val clubFeatureIsEnabledColumn = "$clubFeatureTableName.${ClubFeatureTable.enabledColumn}"

        val sqlBuilder =
            SqlQueryBuilder().apply {
                // Only club columns are selected, so queryClubs gets rows shaped like the club
                // table even though feature rows are joined in.
                select("$clubTableName.*")
                from(clubTableName)
                appendClause("INNER JOIN", clubFeatureTableName)
                on(clubsWithCustomHomeScreenOnClause)
                where(clubFeatureNameColumn)
                whereEquals(ClubFeatureOption.CUSTOM_HOME_SCREEN)
                // The two conditions are joined with AND, so a club matches only when its custom
                // home screen feature row exists and that row's enabled column equals 1.
                addAndCondition(clubFeatureIsEnabledColumn)
                whereEquals(1)
            }

        // If the user has no club with the custom home screen, we can skip syncing the app settings
        clubRepository
            .queryClubs(sqlBuilder.build())
            .flatMap(SyncIfAny())
            .subscribe(syncFinished, OnSyncError(subscriber as SingleSubscriber<in Long>))
    }

    /**
     * This is an inner class so that it can reach the outer task's injected requester and
     * replaceClubAppSettings.
     */
    inner class SyncIfAny : Func1<List<*>, Single<*>> {
        override fun call(clubsWithCustomHomeScreens: List<*>): Single<*> =
            if (clubsWithCustomHomeScreens.isEmpty()) {
                // With no matching club, no request is sent and the chain still finishes through
                // the success path.
                Single.just(0) // Guard - early exit
            } else {
                val httpRequest = requester.sendRequest(ClubAppSettingsApiRequestGet())
                val jsonModelList =
                    httpRequest
                        .map(
                            ParseApiResponseToJsonModels(requester.clubAppSettingsParser),
                        )
                // Null entries from the mapper are dropped before the list is passed to the
                // replace call.
                jsonModelList
                    .map(
                        MapJsonModelsToEntities(
                            requester.clubAppSettingsMapper,
                        ),
                    ).flatMap { replaceClubAppSettings.call(it.filterNotNull()) }
            }
    }
}
