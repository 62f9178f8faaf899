/*
 * Loads a club by id with its features, its custom home screen settings and its first member, then
 * makes it the current club in the app prefs. loadClub builds four Singles and zips them. The
 * inner ZipSwitchClubAction attaches the features and settings to the club and hands it to
 * clubPrefsDataMapper.saveClub. It then replaces the stored "member." keys, clears two explore
 * timestamps and refreshes analytics user properties. The work is subscribed on the io scheduler
 * and the result is delivered on the main thread.
 */
package velrato.android.common.domain.multiclub

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsRepository
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.feature.ClubFeature
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.prefs.IClubPrefsDataMapper

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func4
import rx.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class SwitchClub @Inject constructor() {
    /**
     * All eight dependencies are field-injected after construction; on an instance that was never
     * injected, the first access to any of them throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var customHomeScreenSettingsRepository: CustomHomeScreenSettingsRepository

    @Inject
    lateinit var clubPrefsDataMapper: IClubPrefsDataMapper

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var clubMemberInteractor: ClubMemberInteractor

    /**
     * Read only to decide whether the home screen settings are queried.
     */
    @Inject
    lateinit var userDetails: UserDetails

    fun loadClub(clubId: Long): Single<Club> {
        val club = clubRepository.findClubById(clubId)

        // Selects every feature row whose club id column equals clubId and maps each to a
        // ClubFeature; the resulting list is attached to the club as is.
        val clubFeaturesMapCursorToEntitiesFunction = SharedHelpers.select(
            SharedHelpers.selectAllQuery().from(ClubFeatureTable.tableName).where(
                ClubFeatureTable.clubIdColumn
            )
                .whereEquals(clubId).build()
        ).map(
            MapCursorToEntitiesFunction(clubFeatureRepository.clubFeatureMapper)
        )

        // These settings are skipped when the user is in the food tracker app, has coaching
        // features, or the package name contains "velrato.virtuagym.touch". In that case the club
        // is saved with null settings, so saveClub writes none of the home screen keys.
        val customHomeScreenSettingsMapCursorToEntitiesFunction = if (userDetails.isFoodTrackerApp() ||
            userDetails.hasCoachingFeatures() ||
            userDetails.context.packageName.contains("velrato.virtuagym.touch")
        ) {
            // Custom home screen settings are not loaded for these apps
            Single.just(null as CustomHomeScreenSettings?)
        } else {
            // If several rows match, only the first is kept; if none match, the Single emits null.
            // Either way the zip gets its third value, and saveClub skips the home screen keys on
            // null.
            SharedHelpers.select(
                SharedHelpers.selectAllQuery().from(CustomHomeScreenSettingsTable.tableName).where(
                    CustomHomeScreenSettingsTable.clubIdColumn
                )
                    .whereEquals(clubId).build()
            ).map(
                MapCursorToEntitiesFunction(customHomeScreenSettingsRepository.mapper)
            ).map { entities ->
                entities.firstOrNull()
            }
        }

        // May emit null, in which case the combiner saves no member.
        val clubMemberSingle = clubMemberRepository.getFirstMemberForClub(clubId)

        // Zip waits for all four values; if any source fails, the combiner never runs and the
        // prefs stay as they were. Only delivery moves to the main thread, so the combiner and its
        // prefs writes run upstream of observeOn.
        return Single.zip(
            club,
            clubFeaturesMapCursorToEntitiesFunction,
            customHomeScreenSettingsMapCursorToEntitiesFunction,
            clubMemberSingle,
            ZipSwitchClubAction()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Inner, so it can reach the injected fields of the enclosing SwitchClub.
     */
    inner class ZipSwitchClubAction : Func4<Club?, List<ClubFeature>, CustomHomeScreenSettings?, ClubMember?, Club> {
        override fun call(club: Club?, clubFeatures: List<ClubFeature>, customHomeScreenSettings: CustomHomeScreenSettings?, clubMember: ClubMember?): Club {

                // The club must be non-null; a null club throws here, before any pref is written.
                // Features and settings must be set before saveClub, which dereferences features
                // with !!.
                club!!.features = clubFeatures
                club.customHomeScreenSettings = customHomeScreenSettings

                // Save data to user preferences
                clubPrefsDataMapper.saveClub(club)

                // Remove old member data from prefs before saving the new club member
                VelratoAppBase.prefs.removeWithPrefix("member.")

                // The "member." keys were just cleared, so with no member the new club has no
                // member data at all rather than the previous club's.
                if (clubMember != null) {
                    clubMemberInteractor.saveMember(clubMember)
                }

                // Clear the explore timestamps
                VelratoAppBase.prefs.remove("timestamp_activities_explore_loaded")
                VelratoAppBase.prefs.remove("timestamp_events_explore_loaded")

                // Runs only after the club and member are stored.
                analyticsInteractor.setUserProperties()

                // Returns the same instance that was saved, now carrying its features and
                // settings.
                return club
        }
    }

}
