/*
 * Builds the list of club entity syncs allowed for the current user and runs them together as one
 * Single. The banner and app settings syncs run only for users without coaching features. The goal
 * sync needs the custom goals preference and a non-Apple-test account.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import javax.inject.Inject
import rx.Single
import rx.functions.Func1

class DownloadClubEntities @Inject constructor() : Func1<Long, Single<*>> {

    @Inject lateinit var clubBannerSyncTask: ClubBannerSyncTask
    @Inject lateinit var clubAppSettingsSyncTask: ClubAppSettingsSyncTask
    @Inject lateinit var clubGoalSyncTask: ClubGoalSyncTask
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails

    /**
     * t is not used, and ClubSyncStep always passes 0L.
     */
    override fun call(t: Long): Single<*> {
        val listOfSingles = ArrayList<Single<*>>()

        if (!userDetails.hasCoachingFeatures()) {
            listOfSingles.add(Single.create(clubBannerSyncTask))
            listOfSingles.add(Single.create(clubAppSettingsSyncTask))
        }

        // only sync club goals when the custom goals feature is enabled
        if (VelratoAppBase.prefs.getBoolean("feature.enable_custom_goals", false)) {
            if (!userDetails.isAppleTestAccount()) {
                listOfSingles.add(Single.create(clubGoalSyncTask))
            }
        }

        // The unchecked cast assumes every added task emits a Number.
        return Single.create(ZipSinglesAction(@Suppress("UNCHECKED_CAST") (listOfSingles as List<Single<Number>>)))
    }
}
