/*
 * Synchronises the signed-in user between the local database and the server, then stores the
 * result locally. runSync builds a lazy Single; on subscription, SyncUser reads the local user and
 * fetches the remote one in parallel, and SyncUserZipFunction picks what to keep. Depending on
 * language, measurement units, club membership and modification time, it may wipe local data,
 * clear club-related sync state, remove clubs, push the local user to the server, or just store
 * the server copy. All blocking work happens inside that function, so it runs on the IO scheduler,
 * and its outcome goes to the success or error callbacks.
 */
package velrato.android.common.domain.sync.task.user

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.db.Repository
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.user.requester.IUserRequester
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.club.operation.DeleteAllClubData
import velrato.android.common.domain.db.user.UserDataMapper
import velrato.android.common.domain.db.user.UserRepository
import velrato.android.common.domain.db.user.operation.InsertUser
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import rx.functions.Actions
import rx.functions.Func2
import rx.internal.util.ScalarSynchronousSingle
import rx.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/**
 * Every collaborator is field-injected, so this object must go through the injector before runSync
 * is subscribed; reading any lateinit field earlier throws UninitializedPropertyAccessException.
 */
class UserSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var userRequester: IUserRequester

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var userDataMapper: UserDataMapper

    @Inject
    lateinit var cleaner: Cleaner

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var clubDataMapper: ClubDataMapper

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var firebaseRemoteConfigInteractor: FirebaseRemoteConfigInteractor

    /**
     * Nothing runs until the returned Single is subscribed, and each subscription starts a fresh
     * SyncUser pass with new local and remote reads.
     */
    fun runSync(): Single<Number> {
        Logger.d("Run user sync task")
        return Single.create(SyncUser())
    }

    /**
     * An inner class so that it and its nested zip function can use the outer task's injected
     * fields.
     */
    inner class SyncUser : Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            // The success callback gets the subscriber, a log message and the USER option; the
            // error handler gets the same subscriber.
            val commonOnSuccessUpdateSyncTimestamp = CommonOnSuccessUpdateSyncTimestamp(
                singleSubscriber,
                "user sync task finished",
                CommonSyncTimestampTracker.Options.USER
            )
            val onSyncError = OnSyncError(singleSubscriber)
            @Suppress("UNCHECKED_CAST")
            val currentUserLocal: Single<User?> = Single.create(SyncTaskOnSubscribe(userRepository, 2)) as Single<User?>
            val currentUserRemote = userRequester.getCurrent()

            // zip waits for both the local and remote users; if either fails, the error goes to
            // onSyncError and no local data changes. The zip function returns a Single of the
            // store step, and flatMap subscribes to it so the insert actually runs.
            Single.zip(
                currentUserLocal,
                currentUserRemote,
                SyncUserZipFunction()
            )
                .flatMap { it }
                .map(RxFunctionDispatcher(this@UserSyncTask, 16))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    @Suppress("UNCHECKED_CAST") (commonOnSuccessUpdateSyncTimestamp as rx.functions.Action1<Any?>),
                    onSyncError
                )
        }

        inner class SyncUserZipFunction : Func2<User?, User?, Single<Int>> {
            override fun call(currentLocalUser: User?, freshUser: User?): Single<Int> {
                // Without a server user, the sync succeeds with 0 and leaves local data untouched.
                if (freshUser == null) {
                    return ScalarSynchronousSingle.create(0)
                }

                // First sync on this device: a plain insert when the device locale matches the
                // user's language; otherwise everything is cleaned first. For example, locale "de"
                // and user language "en" lead to cleanAndInsertUser.
                if (currentLocalUser == null) {
                    val freshUserLanguage = freshUser.language
                    val currentLanguage = Language.getLocale().language
                    if (currentLanguage == freshUserLanguage) {
                        return insertUser(freshUser)
                    }
                    return cleanAndInsertUser(freshUser)
                }

                // A unit change clears unit-dependent data but does not end the decision; the
                // language and club checks still run after it.
                val weightUnitHasChanged = currentLocalUser.weight.unit != freshUser.weight.unit
                val heightUnitHasChanged = currentLocalUser.height.unit != freshUser.height.unit
                if (weightUnitHasChanged || heightUnitHasChanged) {
                    cleanUnitDataForUnitPreferenceChanges()
                }
                // A language change forces a full clean and skips the club comparison.
                if (currentLocalUser.language != freshUser.language) {
                    return cleanAndInsertUser(freshUser)
                } else {
                    val localClubIds: MutableList<Int>
                    val externalClubIds: List<Int>
                    // Coaches are compared on their coaching clubs and everyone else on their
                    // member clubs; the local list is made mutable because cleanRemovedClubs may
                    // remove from it.
                    if (userDetails.hasCoachingFeatures()) {
                        localClubIds = currentLocalUser.coachClubIds.toMutableList()
                        externalClubIds = freshUser.coachClubIds
                    } else {
                        localClubIds = currentLocalUser.clubIds.toMutableList()
                        externalClubIds = freshUser.clubIds
                    }

                    // The check is order-sensitive: local [1, 2] against server [2, 1] counts as a
                    // change. On a change, the stored timestamps of the club-related syncs are
                    // reset, and every sync pref whose key starts with the CLUB_GOALS key is
                    // removed.
                    if (!localClubIds.toIntArray().contentEquals(externalClubIds.toIntArray())) {
                        CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB)
                        CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB_APP_SETTINGS)
                        CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.BANNER)
                        CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB)
                        CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB)
                        VelratoPrefs.removeKeysWithPrefix(
                            VelratoAppBase.getSyncPrefs().preferences,
                            CommonSyncTimestampTracker.Options.CLUB_GOALS.key
                        )
                        cleanRemovedClubs(localClubIds, externalClubIds)
                        return insertUser(freshUser)
                    } else {
                        // Only a strictly newer local copy wins; with equal timestamps, the server
                        // copy is stored as is.
                        val freshUserLastModifiedInMillis =
                            freshUser.lastModified.getMillis()
                        val currentLocalUserLastModifiedInMillis =
                            currentLocalUser.lastModified.getMillis()
                        if (currentLocalUserLastModifiedInMillis > freshUserLastModifiedInMillis) {
                            // The server object keeps its other fields and takes the locally
                            // edited profile fields, calling updateLastModified after each
                            // assignment.
                            freshUser.selectedMetrics =
                                currentLocalUser.selectedMetrics ?: LinkedHashSet()
                            freshUser.updateLastModified()
                            freshUser.gender = currentLocalUser.gender
                            freshUser.updateLastModified()
                            freshUser.birthdate = currentLocalUser.birthdate
                            freshUser.updateLastModified()
                            freshUser.weight = currentLocalUser.weight
                            freshUser.updateLastModified()
                            freshUser.height = currentLocalUser.height
                            freshUser.updateLastModified()
                            freshUser.avatarUrl = currentLocalUser.avatarUrl
                            freshUser.updateLastModified()
                            freshUser.contentLanguage = currentLocalUser.contentLanguage
                            freshUser.updateLastModified()
                            freshUser.firstName = currentLocalUser.firstName
                            freshUser.updateLastModified()
                            freshUser.lastName = currentLocalUser.lastName
                            freshUser.updateLastModified()
                            // The local user is newer, so push it to the server before storing it
                            runBlocking {
                                userRequester.putCurrent(freshUser).await()
                            }

                            return insertUser(freshUser)
                        } else {
                            return insertUser(freshUser)
                        }
                    }
                }
            }

            /**
             * cleaner.clean() runs right away, while the zip function executes, so local data is
             * wiped before the insert Single is subscribed by flatMap.
             */
            fun cleanAndInsertUser(user: User): Single<Int> {
                cleaner.clean()

                return insertUser(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            /**
             * Only wraps the insert; the database write happens when the returned Single is
             * subscribed.
             */
            fun insertUser(user: User): Single<Int> {
                val insertUser = InsertUser(user)
                return insertUser.toSingle()
            }

            /**
             * Blocks until unit data is cleared, so the later insert never runs alongside the
             * cleanup.
             */
            private fun cleanUnitDataForUnitPreferenceChanges() {
                runBlocking {
                    cleaner.cleanUnitData()
                }
            }

            /**
             * Reads every club row stored locally, not just the user's list, and marks for
             * deletion any club whose id the server no longer lists. For example, stored clubs 3,
             * 5 and 8 with server ids [5, 8] mark club 3.
             */
            private fun cleanRemovedClubs(localClubIds: MutableList<Int>, freshServerClubIds: List<Int>) {
                runBlocking {
                    val clubQuery =
                        SharedHelpers.selectAllQuery().from(ClubTable.TABLE_NAME).build()
                    val allLocalClubs: List<Club> =
                        Repository.queryMapped(clubQuery.sql, clubRepository.clubMapper)
                    val clubsToDelete: MutableList<Club> = ArrayList()

                    for (club in allLocalClubs) {
                        if (!freshServerClubIds.contains(club.id.toInt())) {
                            clubsToDelete.add(club)
                        }
                    }

                    var currentClubIsMissingInCurrentUser = false
                    // The primary club is found by matching its id against the clubs marked for
                    // deletion.
                    val currentClubId = SharedHelpers.getPrimaryClubId(VelratoAppBase)
                    for (club in clubsToDelete) {
                        currentClubIsMissingInCurrentUser =
                            currentClubIsMissingInCurrentUser || club.id == currentClubId
                    }

                    if (currentClubIsMissingInCurrentUser) {
                        // Switch to another remaining club before the current one is deleted
                        val removalIndex =
                            localClubIds.indexOf(SharedHelpers.getPrimaryClubId(VelratoAppBase).toInt())
                        // With localClubIds [3, 5] and primary 3, this leaves [5]; if 5 is still
                        // on the server, it becomes the new primary.
                        if (removalIndex > -1) {
                            localClubIds.removeAt(removalIndex)
                        }

                        // The first remaining local club still listed on the server becomes the
                        // new primary club, and deletion runs only after it has loaded.
                        val freshLocalPrimaryClubId = localClubIds.firstOrNull { freshServerClubIds.contains(it) }
                        if (freshLocalPrimaryClubId != null) {
                            // Deletion runs only after loadClub succeeds, and the action gets its
                            // own copy of the list. Errors are ignored, so the clubs stay if
                            // loading fails.
                            switchClub.loadClub(freshLocalPrimaryClubId.toLong())
                                .subscribe(DeleteClubsAction(this@UserSyncTask, ArrayList(clubsToDelete)), Actions.empty<Throwable, Any, Any, Any, Any, Any, Any, Any, Any>())
                        } else {
                            // With no club left to switch to, the stored primary-club prefs are
                            // dropped before deletion.
                            VelratoAppBase.getPrefs().removeWithPrefix("primary_club.")
                            deleteClubs(clubsToDelete)
                        }
                    } else {
                        deleteClubs(clubsToDelete)
                    }
                }
            }
        }
    }

    /**
     * Public on the outer task so DeleteClubsAction can call it with the task instance. Club rows
     * are deleted first, then the cleaner's club data, and the calling thread blocks until both
     * finish.
     */
    fun deleteClubs(clubsToDelete: List<Club>) {
        runBlocking {
            DeleteAllClubData(clubsToDelete.toMutableList()).executeSuspend()
            cleaner.cleanClubData(clubsToDelete)
        }
    }
}
