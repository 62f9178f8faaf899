/*
 * Turns a numeric code into one of many sync or data routines and bridges each into an RxJava 1
 * Single. Because the class is a Single.OnSubscribe, call runs again on every subscription. It
 * casts the stored target to the type that the code expects. It then runs the work inline,
 * subscribes the caller's subscriber to the target's own Single, or hands the subscriber to a
 * callback, bus listener or helper that completes it later. The target and the code are fixed at
 * construction, so one instance repeats the same work on each subscription.
 */
package velrato.android.activity_core.trainingsessions.sync

import androidx.camera.core.internal.SharedFunctions

import com.google.firebase.messaging.FirebaseMessaging

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.db.user.UserRepository
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncStep
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.club.ClubSyncOnSuccess
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask
import velrato.android.features.achievements.domain.sync.AchievementSyncTask
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.sync.ResamaniaInformationSyncTask
import velrato.android.virtuagym.data.location.LocationSettingsController
import velrato.android.virtuagym.domain.coach.CoachSingleErrorAction
import velrato.android.virtuagym.domain.coach.SwitchClubCoach
import velrato.android.virtuagym.domain.coach.CoachClientSyncCompletion
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistration
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask
import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import velrato.android.virtuagym.domain.sync.worker.FitnessActivitySyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessFromBackgroundSyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessFullSyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType

import kotlinx.coroutines.runBlocking

import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers

// Runs the sync routine selected by methodType on the given target when the Single is subscribed.
class SyncTaskOnSubscribe(
        val target: Any,
        val methodType: Int
) : Single.OnSubscribe<Any?> {

    /**
     * Runs on the subscribing thread. TRAINING_SESSION, USER_CURRENT and OBSERVABLE_VOID do their
     * work inline before call returns. The other branches may return at once and resolve the
     * subscriber later from another thread or callback. The target must match the type cast for
     * methodType, or the cast throws ClassCastException.
     */
    override fun call(singleSubscriber: SingleSubscriber<in Any?>) {
        when (methodType) {
            MethodType.TRAINING_SESSION -> {
                // The cast is unchecked for a suspend lambda, so a wrong type only fails when the
                // lambda is invoked.
                val syncAction = target as suspend () -> Unit
                // runBlocking holds the calling thread until the suspend action finishes, then 0L
                // is emitted as a fixed success value.
                runBlocking(block = SuspendFunctionRunner(syncAction))
                Logger.d("Run TrainingSession task finished")
                singleSubscriber.onSuccess(0L)
            }
            MethodType.USER_CURRENT -> {
                val repository = target as UserRepository
                // Reads the stored profile id, and 0 is used when the key is missing.
                val userId = VelratoAppBase.prefs.sharedPreferences.getInt("profile.userid", 0)
                // Ids 0 and 1 both count as no current user. A fresh install with no key reads 0,
                // so the branch emits null and the mapper is never queried.
                if (userId > 1) {
                    singleSubscriber.onSuccess(repository.userMapper.loadCurrentUser())
                } else {
                    singleSubscriber.onSuccess(null)
                }
            }
            MethodType.OBSERVABLE_VOID -> {
                val operation = target as AsyncDatabaseOperation<Any?>
                // perform runs synchronously here. The operation itself decides in deliverResult
                // how the result reaches the subscriber.
                val result = operation.perform()
                operation.deliverResult(result, singleSubscriber)
            }
            MethodType.OBSERVABLE_BOOLEAN -> {
                val task = target as ClubSyncTask
                val options = CommonSyncTimestampTracker.Options.CLUB
                val clubSyncOnSuccess = ClubSyncOnSuccess(singleSubscriber, task, options)
                val onSyncError = OnSyncError(singleSubscriber)

                // Chains the club download with two ClubSyncStep stages, indexed 0 and 1, which
                // run strictly in that order. The final value goes to ClubSyncOnSuccess with the
                // CLUB timestamp options. An error from any stage skips the rest and goes to
                // OnSyncError.
                Single.create(task.downloadClubs).flatMap(ClubSyncStep(task, 0)).flatMap(ClubSyncStep(task, 1)).subscribe(clubSyncOnSuccess, onSyncError)
            }
            // These branches subscribe the outer subscriber straight to the task's Single, so its
            // value or error passes through unchanged.
            MethodType.SYSTEM_SETTINGS -> (target as SystemSettingsSyncTask).sync().subscribe(singleSubscriber)
            MethodType.ACHIEVEMENTS -> (target as AchievementSyncTask).sync().subscribe(singleSubscriber)
            MethodType.VOD -> (target as VideoOnDemandSyncTask).sync().subscribe(singleSubscriber)
            // The static runSync helper, not this class, completes the subscriber.
            MethodType.RESAMANIA_INFORMATION -> ResamaniaInformationSyncTask.runSync(target as ResamaniaInformationSyncTask, singleSubscriber)
            // The controller receives the subscriber and resolves it itself.
            MethodType.LOCATION_PERMISSION -> (target as LocationSettingsController).enableLocation(singleSubscriber)
            MethodType.COACH_CLIENT -> {
                val switchClubCoach = target as SwitchClubCoach
                switchClubCoach.prepareSync()
                // Each of the four error listeners carries its own index, 0 to 3, so
                // CoachSingleErrorAction can tell HTTP, cancel, no-connection and not-allowed
                // failures apart.
                SyncBus.subscribeHttpError(CoachSingleErrorAction(0, singleSubscriber))
                switchClubCoach.prepareSync()
                RxBus.subscribe(SyncBus.sCancelSyncObservable, CoachSingleErrorAction(1, singleSubscriber))
                switchClubCoach.prepareSync()
                SyncBus.subscribeNoConnectionError(CoachSingleErrorAction(2, singleSubscriber))
                switchClubCoach.prepareSync()
                RxBus.subscribe(SyncBus.sNotAllowedToSyncObservable, CoachSingleErrorAction(3, singleSubscriber))
                switchClubCoach.prepareSync()
                // All listeners are registered before the enqueue below, so they are in place
                // before the coach client sync is queued.
                SyncBus.subscribeSyncFinished(CoachClientSyncCompletion(singleSubscriber))
                // The subscriber is completed only through the bus listeners above, and call
                // itself returns right after queuing.
                switchClubCoach.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
            }
            MethodType.DEVICE_REGISTRATION_TOKEN -> {
                val dataMapper = target as DeviceRegistrationDataMapper
                Logger.d("Refresh device registration token")
                // The token Task completes asynchronously, so call returns before the subscriber
                // gets the token or error.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // Uses a generic IllegalStateException when the Task failed but carries no
                        // exception, so onError always receives a non-null throwable.
                        singleSubscriber.onError(task.exception ?: IllegalStateException("Fetching the registration token failed"))
                        return@addOnCompleteListener
                    }
                    // A new token is stored without a remote guid, so the next device registration sync sends it.
                    val token = task.result
                    // A token equal to the stored one is not saved again, so the existing
                    // registration and its guid stay untouched.
                    if (token != DeviceRegistrationDataMapper.getDeviceRegistration().token) {
                        DeviceRegistrationDataMapper.saveDeviceRegistration(DeviceRegistration(token, null))
                    }
                    // The token is emitted whether or not it changed.
                    singleSubscriber.onSuccess(token)
                }
            }
            // The coach client branches below follow the same pattern. Each either subscribes to
            // the task's Single or passes the subscriber to the task or its static runSync.
            MethodType.COACH_CLIENT_ACTIVITIES -> CoachClientActivitySyncTask.runSync(target as CoachClientActivitySyncTask, singleSubscriber)
            MethodType.COACH_CLIENT_BODYMETRIC -> (target as CoachClientBodyMetricSyncTask).sync().subscribe(singleSubscriber)
            MethodType.COACH_CLIENT_CLUBEVENT -> (target as CoachClientClubEventSyncTask).syncClubEvents(singleSubscriber)
            MethodType.COACH_CLIENT_FOODPLAN -> (target as CoachClientFoodPlanSyncTask).syncFoodPlans(singleSubscriber)
            MethodType.COACH_CLIENT_MEDICALINFO -> {
                val task = target as CoachClientMedicalInfoSyncTask
                Logger.d("Run medical info sync task")
                // The task downloads the medical info and reports success or the error itself.
                task.call(singleSubscriber)
            }
            MethodType.COACH_CLIENT_MEMBERNOTE -> CoachClientMemberNoteSyncTask.runSync(target as CoachClientMemberNoteSyncTask, singleSubscriber)
            MethodType.COACH_CLIENT_PERMISSIONS -> MemberPermissionsSyncTask.runSync(target as MemberPermissionsSyncTask, singleSubscriber)
            MethodType.COACH_CLIENT_PLANINSTANCES -> (target as CoachClientPlanInstanceSyncTask).sync().subscribe(singleSubscriber)
            MethodType.DEVICE_REGISTRATION -> DeviceRegistrationSyncTask.runSync(target as DeviceRegistrationSyncTask, singleSubscriber)
            // The habit task exposes executeSync instead of sync, but its Single is bridged the
            // same way.
            MethodType.HABITS -> (target as HabitSyncTask).executeSync().subscribe(singleSubscriber)
            MethodType.FIT_ACTIVITY -> {
                val worker = target as FitnessActivitySyncWorker
                val onSuccess = OnSuccessLogTime<Any>(singleSubscriber, "google fit + plan and activities sync task finished")
                val onSyncError = OnSyncError(singleSubscriber)
                // The Google Fit Single is created before the plan and activities Single.
                val googleFitSingle = worker.googleFitSyncTask.createSync()
                // merge subscribes to both Singles and emits each result as it arrives. The third
                // subscribe argument, onSuccess, runs only after both have succeeded, and an error
                // from either one stops the merge and goes to OnSyncError.
                Single.merge(googleFitSingle, worker.planAndActivitiesSyncTask.createSync())
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(SharedFunctions(6)::callAction, onSyncError, onSuccess)
            }
            // Same flow as FIT_ACTIVITY for the background worker, except that SharedFunctions is
            // built with 7.
            MethodType.BACKGROUND_FIT_ACTIVITY -> {
                val worker = target as FitnessFromBackgroundSyncWorker
                val onSuccess = OnSuccessLogTime<Any>(singleSubscriber, "google fit + plan and activities sync task finished")
                val onSyncError = OnSyncError(singleSubscriber)
                val googleFitSingle = worker.googleFitSyncTask.createSync()
                Single.merge(googleFitSingle, worker.planAndActivitiesSyncTask.createSync())
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(SharedFunctions(7)::callAction, onSyncError, onSuccess)
            }
            else -> {
                // Every code not listed above, including values outside 0 to 22, lands here. It
                // runs the same merged flow with the full sync worker and SharedFunctions(8), so
                // the target must be a FitnessFullSyncWorker.
                val worker = target as FitnessFullSyncWorker
                val onSuccess = OnSuccessLogTime<Any>(singleSubscriber, "google fit + plan and activities sync task finished")
                val onSyncError = OnSyncError(singleSubscriber)
                val googleFitSingle = worker.googleFitSyncTask.createSync()
                Single.merge(googleFitSingle, worker.planAndActivitiesSyncTask.createSync())
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(SharedFunctions(8)::callAction, onSyncError, onSuccess)
            }
        }
    }

    /**
     * Codes for the when in call. The codes run from 0 to 22 with no gaps. USER_CURRENT is
     * declared out of order but still holds 2. No constant exists for the full fitness sync, which
     * is reached through the else branch.
     */
    object MethodType {
        const val TRAINING_SESSION = 0
        const val OBSERVABLE_VOID = 1
        const val OBSERVABLE_BOOLEAN = 3
        const val SYSTEM_SETTINGS = 4
        const val ACHIEVEMENTS = 5
        const val VOD = 6
        const val RESAMANIA_INFORMATION = 7
        const val LOCATION_PERMISSION = 8
        const val COACH_CLIENT = 9
        const val USER_CURRENT = 2
        const val DEVICE_REGISTRATION_TOKEN = 10
        const val COACH_CLIENT_ACTIVITIES = 11
        const val COACH_CLIENT_BODYMETRIC = 12
        const val COACH_CLIENT_CLUBEVENT = 13
        const val COACH_CLIENT_FOODPLAN = 14
        const val COACH_CLIENT_MEDICALINFO = 15
        const val COACH_CLIENT_MEMBERNOTE = 16
        const val COACH_CLIENT_PERMISSIONS = 17
        const val COACH_CLIENT_PLANINSTANCES = 18
        const val DEVICE_REGISTRATION = 19
        const val HABITS = 20
        const val FIT_ACTIVITY = 21
        const val BACKGROUND_FIT_ACTIVITY = 22
    }
}
